/*
 * Reads and checks licence text of the form level:expiry. readType returns the trimmed first line
 * of the file, or an empty string for an empty file. allows, isExpired and isInGracePeriod compare
 * that text with a required level and with today's date.
 */
package com.brabeza.entry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.time.LocalDate;

/**
 * The licence data file. Its first line is the licence type: "level:expiry", the level a whole
 * number and the expiry a date (yyyy-mm-dd).
 */
public class LicenseFile {
    /** Days before its expiry in which a licence warns. */
    private static final int graceDays = 30;

    public static boolean isPresent(String path) {
        return new File(path).isFile();
    }

    public static String readType(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        }
    }

    /** Tells whether a licence of type runs the program at the required level. */
    public static boolean allows(String type, int required) {
        try {
            // expiry is called only to check the date part: a bad date throws, and the handler
            // below turns that into a refusal.
            expiry(type);
            // Malformed text throws a RuntimeException that is caught here, so allows returns
            // false instead of failing; this covers a missing colon, a non-numeric level and an
            // unparsable date. A level of 3 with 2 required gives true, and with 4 required gives
            // false.
            return Integer.parseInt(type.substring(0, type.indexOf(':'))) >= required;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isExpired(String type) {
        // Unlike allows, this throws on malformed text. It is still false on the expiry day
        // itself.
        return LocalDate.now().isAfter(expiry(type));
    }

    public static boolean isInGracePeriod(String type) {
        // This is true from graceDays before expiry onward, and stays true after expiry. With 30,
        // it turns true exactly 30 days before the expiry date.
        return !LocalDate.now().plusDays(graceDays).isBefore(expiry(type));
    }

    private static LocalDate expiry(String type) {
        // Without a colon, indexOf gives -1, so the whole text is parsed as the date.
        return LocalDate.parse(type.substring(type.indexOf(':') + 1));
    }
}
