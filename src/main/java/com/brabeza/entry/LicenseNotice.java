/*
 * Shows the localized notice for a reason number in an error dialog, using the key "license."
 * followed by the number. The method always returns false.
 */
package com.brabeza.entry;

/**
 * Tells the user why the licence doesn't let the program run.
 * Reasons: 1 no licence file, 2 wrong level, 3 expired, 4 start-up, 7 about to expire.
 */
public class LicenseNotice {
    /** Shows the notice of reason and returns false: the program may not go on. */
    public static boolean show(int reason) {
        ErrorLog.report(30, LocalizedText.getText("license." + reason));
        return false;
    }
}
