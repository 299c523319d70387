/*
 * Holds one public, mutable static boolean shared by every caller, initially false.
 */
package com.brabeza.entry;

/**
 * A control-flow flag of the value chooser; it stays false.
 */
public class RuntimeFlags {
    public static boolean flag = false;
}
