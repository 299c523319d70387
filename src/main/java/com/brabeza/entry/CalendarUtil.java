/*
 * Static helpers for the date filters: moving a calendar to the start of its day or month, and
 * mapping a month to its quarter.
 */
package com.brabeza.entry;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar arithmetic of the date filters.
 */
public class CalendarUtil {
    /** Moves calendar to the start of its day, or of its month when toMonthStart is true. */
    public static void truncate(GregorianCalendar calendar, boolean toMonthStart) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (toMonthStart) {
            // Only the day of month is set for a month start; the time fields above are zeroed
            // either way.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** Returns the quarter, 1 to 4, of a month, 0 to 11. */
    public static int quarterOf(int month) {
        // Integer division groups months in threes: month 4, May, gives 4 / 3 + 1 = 2.
        return month / 3 + 1;
    }
}
