/*
 * Checks how the ledger table is filtered from the toolbar's combos, from FilterEvents and from
 * saved FilterStates, and tests the DateRange and CalendarUtil helpers behind the date filter.
 * Every test opens a main window and adds three entries: levels 1, 2 and 2, resources north, south
 * and north, two in one month and the third two months later.
 */
package com.brabeza.entry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.DateRange;
import com.brabeza.Ledger;
import com.brabeza.ValueCondition;

class FilterToolBarTest {
    /**
     * Parses full timestamps, so range bounds in these tests can be set to the second.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    private FilterToolBar toolBar;
    private JTable table;

    @BeforeEach
    void openWindowWithEntries() throws Exception {
        AppConfig frame = Ui.openMainWindow();
        toolBar = Ui.find(frame.getContentPane(), FilterToolBar.class).get(0);
        table = Ui.find(frame.getContentPane(), JTable.class).get(0);
        Ledger ledger = AppConfig.getDocument();
        ledger.add(format.parse("03/02/2026 10:00:00"), "", 1, "north", "first");
        ledger.add(format.parse("03/20/2026 10:00:00"), "", 2, "south", "second");
        ledger.add(format.parse("05/31/2026 10:00:00"), "", 2, "north", "third");
        // Runs endAction on the UI thread once all three rows have been added to the ledger.
        Ui.run(AppConfig::endAction);
    }

    @Test
    void theCombosNarrowTheLedgerTable() throws Exception {
        // Besides its two distinct resources, north and south, the resource combo holds one other
        // item.
        assertEquals(4, toolBar.getLevelCombo().getItemCount(), "two levels beside the two first items");
        assertEquals(3, toolBar.getResourceCombo().getItemCount());

        // Filters stack: level 2 leaves two rows, and adding north leaves only the third entry.
        Ui.run(() -> toolBar.getLevelCombo().setSelectedItem("2"));
        assertEquals(2, table.getRowCount());
        Ui.run(() -> toolBar.getResourceCombo().setSelectedItem("north"));
        assertEquals(1, table.getRowCount());
        assertEquals("third", table.getValueAt(0, Ledger.DESCRIPTION));
        Ui.run(() -> toolBar.getDateCombo().setSelectedIndex(0));
        assertEquals(1, table.getRowCount(), "the date choice, all dates, keeps the row");

        // resetFilters clears every choice and brings back all three rows; the toolbar is also
        // listed among ComponentRegistry's components.
        Ui.run(toolBar::resetFilters);
        assertEquals(3, table.getRowCount());
        assertTrue(ComponentRegistry.getInstance().components().contains(toolBar));
    }

    @Test
    void aFilterValueWithADateRangeKeepsTheEntriesInTheRange() throws Exception {
        // Copies the toolbar's list, so the current values stay untouched until the event is
        // applied.
        ArrayList<String> values = new ArrayList<String>(toolBar.getFilterValues());
        // The DATE slot receives the text form of a range covering the first entries' whole month,
        // which holds two of the three entries.
        values.set(FilterField.DATE.ordinal(), AppConfig.getFilterContext().formatRanges(
                DateRange.between(format.parse("03/01/2026 00:00:00"), format.parse("03/31/2026 23:59:59"))));
        // The event names the open ledger, so its state is applied.
        Ui.run(() -> AppConfig.applyFilter(new FilterEvent(AppConfig.getDocument().getName(), new FilterState("march", values))));
        assertEquals(2, table.getRowCount());
        // An event naming any other ledger is ignored, so the month filter stays in place.
        Ui.run(() -> AppConfig.applyFilter(new FilterEvent("another ledger", new FilterState("", toolBar.getFilterValues()))));
        assertEquals(2, table.getRowCount(), "a filter for another ledger is not applied");
    }

    @Test
    void aSavedFilterGoesBackIntoTheCombos() throws Exception {
        // Values follow FilterField ordinal order. Level sits at index 3 and resource at index 4;
        // the first three slots hold arbitrary text.
        ArrayList<String> saved = new ArrayList<String>(Arrays.asList("a", "b", "c", "2", "south"));
        Ui.run(() -> toolBar.setFilter(new FilterState("saved", saved)));
        assertEquals("2", toolBar.getLevelCombo().getSelectedItem());
        assertEquals("south", toolBar.getResourceCombo().getSelectedItem());
        // setFilter keeps the given list as it is, including values that no combo shows.
        assertEquals(saved, toolBar.getFilterValues());
        // refreshValues reads the combos' current items back into the values.
        Ui.run(toolBar::refreshValues);
        assertEquals("2", toolBar.getFilterValues().get(FilterField.LEVEL.ordinal()), "refreshed from the combos");
        assertEquals("south", toolBar.getFilterValues().get(FilterField.RESOURCE.ordinal()));

        // A blank first slot makes setFilter reset the combos, so the level combo returns to index
        // 0 even though its slot still holds 2.
        saved.set(0, "");
        Ui.run(() -> toolBar.setFilter(new FilterState("saved", saved)));
        assertEquals(0, toolBar.getLevelCombo().getSelectedIndex(), "a blank value resets the filter");
    }

    @Test
    void periodsAreBuiltFromTheirBounds() throws Exception {
        Date start = format.parse("03/01/2026 00:00:00");
        Date end = format.parse("03/31/2026 23:59:59");
        // period(3, ...) applied to one month's bounds gives the previous month, ending on that
        // month's own last day at 23:59:59, so month lengths follow the calendar.
        LinkedList<DateRange> previousMonth = DateRange.period(3, start, end);
        assertEquals(format.parse("02/01/2026 00:00:00"), previousMonth.get(0).getFrom());
        assertEquals(format.parse("02/28/2026 23:59:59"), previousMonth.get(0).getTo());

        Date weekStart = format.parse("03/02/2026 00:00:00");
        // With a Monday-to-Sunday week as bounds, this form yields the week before, starting seven
        // days earlier at midnight.
        LinkedList<DateRange> previousWeek = DateRange.period(weekStart, format.parse("03/08/2026 23:59:59"), false);
        assertEquals(format.parse("02/23/2026 00:00:00"), previousWeek.get(0).getFrom());

        // oneDay widens a moment to its whole day, from midnight through 23:59:59 inclusive, and
        // excludes the next midnight.
        DateRange day = DateRange.oneDay(format.parse("03/20/2026 15:30:00")).get(0);
        assertTrue(day.matches(format.parse("03/20/2026 00:00:00")));
        assertTrue(day.matches(format.parse("03/20/2026 23:59:59")));
        assertFalse(day.matches(format.parse("03/21/2026 00:00:00")));

        // outside matches only moments beyond both bounds, not those between them.
        DateRange outside = DateRange.outside(start, end).get(0);
        assertFalse(outside.matches(format.parse("03/15/2026 12:00:00")));
        assertTrue(outside.matches(format.parse("04/01/2026 00:00:00")));

        // beforeToday and fromToday split time at today, so a moment long past falls only in the
        // first; last7Days includes the present moment.
        assertTrue(DateRange.beforeToday().get(0).matches(format.parse("01/01/2000 00:00:00")));
        assertFalse(DateRange.fromToday().get(0).matches(format.parse("01/01/2000 00:00:00")));
        assertTrue(DateRange.last7Days().get(0).matches(new Date()));
        assertFalse(DateRange.rollingToNow(start, end).get(0).matches(start), "a rolling month ends now");
    }

    /**
     * Parsing the text made by formatRanges and printing the result gives the same text back. Text
     * that cannot be parsed becomes a single IS_ANY_VALUE range with no bounds.
     */
    @Test
    void rangesSurviveTheirTextFormAndBadTextKeepsAnyDate() throws Exception {
        LinkedList<DateRange> ranges = DateRange.outside(format.parse("03/01/2026 00:00:00"), format.parse("03/31/2026 23:59:59"));
        String text = AppConfig.getFilterContext().formatRanges(ranges);
        assertEquals(text, DateRange.parse(text, false, AppConfig.getFilterContext()).get(0).toString());
        DateRange any = DateRange.parse("not a range", false, AppConfig.getFilterContext()).get(0);
        assertEquals(new DateRange(0, ValueCondition.IS_ANY_VALUE, null, null, true).toString(), any.toString());
    }

    @Test
    void quartersAndMonthStartsFollowTheCalendar() throws Exception {
        // quarterOf takes a zero-based Calendar month and returns a quarter from 1 to 4.
        assertEquals(1, CalendarUtil.quarterOf(Calendar.MARCH));
        assertEquals(2, CalendarUtil.quarterOf(Calendar.APRIL));
        assertEquals(4, CalendarUtil.quarterOf(Calendar.DECEMBER));

        GregorianCalendar quarterStart = new GregorianCalendar();
        quarterStart.setTime(format.parse("05/31/2026 18:45:10"));
        // The quarter's first month is quarter*3-3. May is month 4, which is quarter 2, giving
        // month 3, April; truncate with true then moves to the first of that month at midnight.
        quarterStart.set(Calendar.MONTH, CalendarUtil.quarterOf(quarterStart.get(Calendar.MONTH)) * 3 - 3);
        CalendarUtil.truncate(quarterStart, true);
        assertEquals(format.parse("04/01/2026 00:00:00"), quarterStart.getTime(), "April has no 31st");

        GregorianCalendar day = new GregorianCalendar();
        day.setTime(format.parse("05/31/2026 18:45:10"));
        // With false, truncate keeps the day and clears only the time, down to midnight.
        CalendarUtil.truncate(day, false);
        assertEquals(format.parse("05/31/2026 00:00:00"), day.getTime());
    }
}
