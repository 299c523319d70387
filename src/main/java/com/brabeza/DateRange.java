/*
 * Holds one date range of a filter and tests dates against it, and builds the lists of ranges that
 * the filter toolbar's date choices stand for. Every builder wraps a single inclusive range in a
 * list through list and tags it with a kind number. toString writes the text that parse reads
 * back, so both must keep the field order kind, condition, from, to, inclusive. Bounds are whole
 * milliseconds, and ends are set one second before the next period's first moment.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.entry.CalendarUtil;

/**
 * A range of dates that a date filter keeps, with the builders of the filter toolbar's date choices.
 * Its text form, which filter values hold, is "kind;condition;from;to;inclusive", ranges joined by ",".
 */
public class DateRange {
    /**
     * A fixed 24 hours, which lastDays and oneDay add to a midnight to step whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The tag the builders set: 1 for the user's own range, 2 the current period, 3 the previous
     * one, 4 rolling, 5 a single day, 6 the choices counted from today, 0 the fallback of parse.
     */
    private final int kind;
    private final ValueCondition condition;
    private final Date from;
    private final Date to;
    private final boolean inclusive;

    public DateRange(int kind, ValueCondition condition, Date from, Date to, boolean inclusive) {
        this.kind = kind;
        this.condition = condition;
        this.from = from;
        this.to = to;
        this.inclusive = inclusive;
    }

    /**
     * IS_ANY_VALUE keeps every date, null included; under any other condition a null date never
     * matches. Both ends honour inclusive, and a null to counts as open-ended, which the
     * before-today and from-today ranges rely on. With inclusive true and from at midnight, a date
     * at exactly midnight counts as after the start, so IS_BEFORE rejects it and IS_AFTER keeps
     * it.
     */
    public boolean matches(Date date) {
        if (condition == ValueCondition.IS_ANY_VALUE) {
            return true;
        }
        if (date == null) {
            return false;
        }
        boolean afterStart = inclusive ? !date.before(from) : date.after(from);
        boolean beforeEnd = to == null || (inclusive ? !date.after(to) : date.before(to));
        switch (condition) {
            case IS_BEFORE:
                return !afterStart;
            case IS_AFTER:
                return afterStart;
            case IS_NOT_BETWEEN:
                return !(afterStart && beforeEnd);
            default:
                return afterStart && beforeEnd;
        }
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }

    @Override
    public String toString() {
        // Dates are written as epoch milliseconds and a null bound as an empty field, which parse
        // turns back into null.
        return kind + ";" + condition + ";" + (from == null ? "" : from.getTime()) + ";"
                + (to == null ? "" : to.getTime()) + ";" + inclusive;
    }

    private static LinkedList<DateRange> list(int kind, ValueCondition condition, Date from, Date to) {
        LinkedList<DateRange> ranges = new LinkedList<DateRange>();
        ranges.add(new DateRange(kind, condition, from, to, true));
        return ranges;
    }

    /** A range the user chose: from its first to its last date. */
    public static LinkedList<DateRange> between(Date from, Date to) {
        return list(1, ValueCondition.IS_BETWEEN, from, to);
    }

    /** The period from start to end, or the one just before it. */
    public static LinkedList<DateRange> period(Date start, Date end, boolean current) {
        return period(current ? 2 : 3, start, end);
    }

    /** Kind 2: the period from start to end; kind 3: the period of the same length just before it. */
    public static LinkedList<DateRange> period(int kind, Date start, Date end) {
        if (kind == 2) {
            return list(kind, ValueCondition.IS_BETWEEN, start, end);
        }
        GregorianCalendar first = new GregorianCalendar();
        first.setTime(start);
        GregorianCalendar next = new GregorianCalendar();
        // next is one second past end; because the builders end a period one second before the
        // following one starts, next lands on that following start, and months counts the calendar
        // months between start and next.
        next.setTimeInMillis(end.getTime() + 1000);
        int months = (next.get(Calendar.YEAR) - first.get(Calendar.YEAR)) * 12
                + next.get(Calendar.MONTH) - first.get(Calendar.MONTH);
        // When both bounds fall on the first of a month, the previous period is the same number of
        // whole months back: start April 1 and next July 1 give months 3 and a range from January
        // 1. Otherwise it steps back by the exact span in milliseconds.
        if (first.get(Calendar.DAY_OF_MONTH) == 1 && next.get(Calendar.DAY_OF_MONTH) == 1 && months > 0) {
            first.add(Calendar.MONTH, -months);
        } else {
            first.setTimeInMillis(start.getTime() - (next.getTimeInMillis() - start.getTime()));
        }
        // The previous period ends one second before start, so it never overlaps the current one.
        return list(kind, ValueCondition.IS_BETWEEN, first.getTime(), new Date(start.getTime() - 1000));
    }

    /** The one day of date. */
    public static LinkedList<DateRange> oneDay(Date date) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(date);
        // With false, truncate moves the date only to its midnight; the range runs to one second
        // before the next midnight.
        CalendarUtil.truncate(day, false);
        return list(5, ValueCondition.IS_BETWEEN, day.getTime(), new Date(day.getTimeInMillis() + DAY - 1000));
    }

    /** A rolling period as long as start to end, up to now. */
    public static LinkedList<DateRange> rollingToNow(Date start, Date end) {
        long now = System.currentTimeMillis();
        // The length end minus start is kept, but the window ends at the moment of this call, so
        // the same arguments give a later range each time.
        return list(4, ValueCondition.IS_BETWEEN, new Date(now - (end.getTime() - start.getTime())), new Date(now));
    }

    /** Dates outside from to to. */
    public static LinkedList<DateRange> outside(Date from, Date to) {
        return list(1, ValueCondition.IS_NOT_BETWEEN, from, to);
    }

    /** A rolling period from a given start up to its end. */
    public static LinkedList<DateRange> rolling(Date start, Date end) {
        return list(4, ValueCondition.IS_BETWEEN, start, end);
    }

    /** Returns the start of today. */
    private static Date today() {
        GregorianCalendar today = new GregorianCalendar();
        CalendarUtil.truncate(today, false);
        return today.getTime();
    }

    private static LinkedList<DateRange> lastDays(int days) {
        long today = today().getTime();
        // days minus one whole days back from today's midnight, plus today itself, makes days
        // days: 7 starts six midnights ago and ends at 23:59:59 today.
        return list(6, ValueCondition.IS_BETWEEN, new Date(today - (days - 1) * DAY), new Date(today + DAY - 1000));
    }

    /** The last 7 days, today included. */
    public static LinkedList<DateRange> last7Days() {
        return lastDays(7);
    }

    /** The last 30 days. */
    public static LinkedList<DateRange> last30Days() {
        return lastDays(30);
    }

    /** The last 90 days. */
    public static LinkedList<DateRange> last90Days() {
        return lastDays(90);
    }

    /** The last 365 days. */
    public static LinkedList<DateRange> last365Days() {
        return lastDays(365);
    }

    /** Dates before today. */
    public static LinkedList<DateRange> beforeToday() {
        // today() is this day's midnight and the range is inclusive, so a date at exactly that
        // moment belongs to fromToday, not here.
        return list(6, ValueCondition.IS_BEFORE, today(), null);
    }

    /** Today and later. */
    public static LinkedList<DateRange> fromToday() {
        return list(6, ValueCondition.IS_AFTER, today(), null);
    }

    /**
     * Reads ranges from their text form; a blank or unreadable text keeps any date.
     * A custom range is kept as the user's own (kind 1).
     */
    public static LinkedList<DateRange> parse(String text, boolean custom, FilterContext context) {
        LinkedList<DateRange> ranges = new LinkedList<DateRange>();
        try {
            for (String item : text.split(",")) {
                // The limit -1 keeps trailing empty fields, so an empty to still yields five parts
                // instead of four; a custom text gets kind 1 whatever kind it held.
                String[] parts = item.split(";", -1);
                ranges.add(new DateRange(custom ? 1 : Integer.parseInt(parts[0]), ValueCondition.valueOf(parts[1]),
                        parts[2].isEmpty() ? null : new Date(Long.parseLong(parts[2])),
                        parts[3].isEmpty() ? null : new Date(Long.parseLong(parts[3])), Boolean.parseBoolean(parts[4])));
            }
        } catch (RuntimeException e) {
            // A bad number, an unknown condition name, a missing field or a null text all end
            // here: ranges read so far are dropped and one IS_ANY_VALUE range replaces them, so
            // unreadable text filters nothing.
            ranges.clear();
            ranges.add(new DateRange(0, ValueCondition.IS_ANY_VALUE, null, null, true));
        }
        return ranges;
    }
}
