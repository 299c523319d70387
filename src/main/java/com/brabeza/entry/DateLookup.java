/*
 * Keeps one from/to date range in static fields between calls. show asks for both dates through
 * DateSpecificLookup.ask, prefilled with the last range, and getResult, getFrom and getTo then
 * read the outcome, so call show first.
 */
package com.brabeza.entry;

import java.awt.Frame;
import java.util.Date;

/**
 * Asks the user for a range of dates, from and to, in the application's date format.
 */
public class DateLookup {
    private static int result = 2;
    private static Date from = null;
    private static Date to = null;

    /** Shows the dialog; getResult() is then 1 when two dates were given. */
    public static void show(Frame owner) {
        Date[] dates = DateSpecificLookup.ask(owner, from, to);
        // A cancelled or unparsable answer gives null, so result becomes 2 and the previous range
        // stays in place as the next prefill.
        result = dates == null ? 2 : 1;
        if (dates != null) {
            from = dates[0];
            to = dates[1];
        }
    }

    /** Returns the last date of the range. */
    public static Date getTo() {
        return to;
    }

    /** Returns the first date of the range. */
    public static Date getFrom() {
        return from;
    }

    /** Returns 1 when the user gave a range, 2 otherwise. */
    public static int getResult() {
        return result;
    }
}
