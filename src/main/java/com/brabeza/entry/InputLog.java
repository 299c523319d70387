/*
 * A single static text value shared across the program. It starts empty, setText replaces it and
 * getText reads the latest value.
 */
package com.brabeza.entry;

/**
 * The input typed into the entry form while its toggle button records.
 */
public class InputLog {
    private static String text = "";

    public static String getText() {
        return text;
    }

    public static void setText(String value) {
        text = value;
    }
}
