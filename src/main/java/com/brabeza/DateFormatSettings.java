/*
 * Reads the default or given locale's short date pattern once and answers three questions about
 * it: which of day, month and year comes first, whether the year has four digits, and which
 * character separates the fields.
 */
package com.brabeza;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The date format of a locale: the order of its fields and its separator.
 */
public class DateFormatSettings {
    public enum Order { MDY_FORMAT, DMY_FORMAT, YMD_FORMAT }

    private final String pattern;

    public DateFormatSettings(Locale locale) {
        pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale)).toPattern();
    }

    public Order getFormatFirst() {
        int month = pattern.indexOf('M'), day = pattern.indexOf('d'), year = pattern.indexOf('y');
        // A year ahead of both month and day gives YMD; otherwise the earlier of day and month
        // decides, so "dd.MM.yy" gives DMY because d sits at index 0 and M at index 3.
        if (year < month && year < day) {
            return Order.YMD_FORMAT;
        }
        return day < month ? Order.DMY_FORMAT : Order.MDY_FORMAT;
    }

    /** Returns the index of the locale's format among the formats of its order: 0 with a four-digit year, else 1. */
    public int getFormatIndex() {
        return pattern.contains("yyyy") ? 0 : 1;
    }

    public String getDateSeparator() {
        // The first non-letter is taken as the separator, "." for "dd.MM.yy"; a pattern made only
        // of letters gives an empty string.
        for (char c : pattern.toCharArray()) {
            if (!Character.isLetter(c)) {
                return String.valueOf(c);
            }
        }
        return "";
    }
}
