/*
 * Returns true whenever AppConfig.mainFrame is null, reading the field again on each call.
 */
package com.brabeza.entry;

/**
 * Tells whether filter values can't be put back into the toolbar: there is no main window to show them.
 */
public class ValueChecker {
    public static boolean hasNoWindow() {
        return AppConfig.mainFrame == null;
    }
}
