/*
 * Holds one static on/off switch that anyone can read but only code in this package can set.
 */
package com.brabeza.entry;

/**
 * While on, the ledger's view is not changed: it is on while the ledger is printed.
 */
public class ReadOnlyMode {
    private static boolean on = false;

    public static boolean isOn() {
        return on;
    }

    static void set(boolean value) {
        on = value;
    }
}
