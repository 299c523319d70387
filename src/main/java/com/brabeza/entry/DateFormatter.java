/*
 * Keeps one row of patterns for each field order, indexed by the Order enum's ordinal, and
 * resolves an order key to its row, falling back to the default locale's order. The chosen pattern
 * is read from SettingsStore on every call. newDateFormat uses it only when it appears in some
 * row, and otherwise the locale order's first pattern, so formatDefault always formats with a
 * pattern from the table.
 */
package com.brabeza.entry;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import com.brabeza.DateFormatSettings;

/**
 * The application's date formats: for each order of day, month and year, a list of patterns.
 * An order is named by its DateFormatSettings.Order name; any other name stands for the locale's order.
 */
public class DateFormatter {
    /**
     * The setting that holds the chosen pattern. Its key is one of the options dialog's hidden
     * keys, which are blank and share one entry, so a value that is no known pattern is passed over.
     */
    private static final String formatKey = "";

    /** For each order: a four-digit year first, a two-digit one second. */
    private static final String[][] patterns = {
        {"MM/dd/yyyy", "M/d/yy", "MM-dd-yyyy"},
        {"dd/MM/yyyy", "d.M.yy", "dd.MM.yyyy"},
        {"yyyy-MM-dd", "yy/M/d", "yyyy/MM/dd"}
    };

    private static List<String> patternsOf(String orderKey) {
        // The locale's order is the default, and a key equal to an Order name overrides it, so
        // "DMY_FORMAT" picks the day-first row; the rows must stay in the enum's order, since
        // ordinal picks the row.
        DateFormatSettings.Order order = new DateFormatSettings(Locale.getDefault()).getFormatFirst();
        for (DateFormatSettings.Order known : DateFormatSettings.Order.values()) {
            if (known.name().equals(orderKey)) {
                order = known;
            }
        }
        return Arrays.asList(patterns[order.ordinal()]);
    }

    /** Returns the pattern at index among the patterns of an order, or its first one. */
    public static String formatFor(int index, String orderKey) {
        List<String> list = patternsOf(orderKey);
        // An index that is negative or past the end falls back to the four-digit-year pattern at
        // 0.
        return index >= 0 && index < list.size() ? list.get(index) : list.get(0);
    }

    public static String getFormatPattern(String orderKey) {
        return formatFor(0, orderKey);
    }

    /** Returns date written in each pattern of an order. */
    public static Vector<String> formatAll(Date date, String orderKey) {
        Vector<String> samples = new Vector<String>();
        for (String pattern : patternsOf(orderKey)) {
            // Each pattern gets its own SimpleDateFormat in the default locale.
            samples.add(new SimpleDateFormat(pattern).format(date));
        }
        return samples;
    }

    /** Returns the index of the chosen pattern among the locale order's patterns, or -1. */
    public static int findFormatKey() {
        // Gives -1 when the stored value is missing from the locale order's row, even if another
        // row holds it.
        return patternsOf("").indexOf(SettingsStore.getSetting(formatKey));
    }

    /** Returns a format of the chosen pattern, or of the locale order's first one. */
    public static SimpleDateFormat newDateFormat() {
        String chosen = SettingsStore.getSetting(formatKey);
        for (String[] list : patterns) {
            // Any row counts here, unlike findFormatKey, which looks only at the locale order's
            // row.
            if (Arrays.asList(list).contains(chosen)) {
                return new SimpleDateFormat(chosen);
            }
        }
        return new SimpleDateFormat(getFormatPattern(""));
    }

    public static String formatDefault(Date date) {
        return newDateFormat().format(date);
    }
}
