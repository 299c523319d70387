/*
 * Builds a Swing toolbar holding five filter combo boxes (status, type, date, level and resource)
 * and keeps their current choices in a list of strings indexed by FilterField ordinal.
 * applyDateFilter turns a date choice into DateRange lists and hands them to updateFilterValue.
 * updateFilterValue stores the formatted text and, unless setFilter is loading a stored filter,
 * rebuilds currentFilter, publishes it through AppConfig and notifies the owning FilterHost.
 * setFilter pushes a stored FilterState back into the combos. setLevels, onFilterChanged and
 * onResourcesChanged repopulate the level and resource lists. All combo labels are static
 * localized strings resolved when the class loads.
 */
package com.brabeza.entry;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.DateRange;
import com.brabeza.FilterContext;
import com.brabeza.Ledger;
import com.brabeza.ResourceEntry;
import com.brabeza.ValueCondition;

/**
 * Of the FilterChangeListener and Lifecycle callbacks, only the listener ones do work here: they
 * refill the level and resource combos, while onRefresh and onClose are empty.
 */
public class FilterToolBar extends JToolBar implements FilterChangeListener, Lifecycle {
    /**
     * Per-field filter text, where index i belongs to the FilterField with ordinal i; it is
     * created and filled with defaults in initComponents before any combo exists.
     */
    private ArrayList<String> values = null;
    private JComboBox statusCombo;
    private JComboBox typeCombo;
    private JComboBox dateCombo;
    private JComboBox levelCombo;
    private JComboBox resourceCombo;
    private FilterHost owner = null;
    FilterSelection selectedFilter = null;
    /**
     * Date combo index of the last accepted date choice, restored when a date dialog is cancelled.
     */
    private int lastDateIndex = 0;
    private boolean visible = false; // indicates whether the filter control is visible
    FilterMenu menu;
    /**
     * Holds a single IS_ANY_VALUE range from initComponents on; updateFilterValue and
     * refreshValues format it whenever no explicit range list is supplied.
     */
    LinkedList<DateRange> rangeList = null;
    FilterState currentFilter = null;
    /**
     * True only while setFilter runs, so combo changes it triggers are recorded in values without
     * being republished.
     */
    private boolean updating = false;
    /**
     * The listener objects are kept so the bind methods can detach the previous one before
     * attaching a new one.
     */
    private Action levelAction = null;
    private Action resourceAction = null;
    /**
     * Set only by the second constructor; while it is null, onFilterChanged never refills the
     * level combo.
     */
    private FilterSource filterSource = null;
    private boolean suppressed = false;

    /**
     * Writes the formatted ranges into the slot for the given field and, outside setFilter, turns
     * the whole values list into a new currentFilter that keeps the old filter name. A null list
     * stands for the default choice and falls back to rangeList.
     */
    private void updateFilterValue(FilterField which, LinkedList<DateRange> list) {
        if (null == list) {
            list = rangeList;
        }
        String rangeStr = AppConfig.getFilterContext().formatRanges(list);
        values.set(which.ordinal(), rangeStr);
        if (!updating) {
            this.currentFilter = new FilterState(this.currentFilter.getName(), values);
            // Publishing and the owner callback happen only when a view exists and read-only mode
            // is off; otherwise currentFilter is still rebuilt, but nothing outside this toolbar
            // hears of the change.
            if (AppConfig.hasView() && !ReadOnlyMode.isOn()) {
                AppConfig.applyFilter(new FilterEvent(Session.getInstance().getLedger().getName(), new FilterState(currentFilter.getName(), values)));
                owner.filterChanged(false, this);
            }
        }
    }

    /**
     * Returns the characters of s unchanged unless s has exactly one character, in which case that
     * character is XORed with '0'. An empty string yields an empty array.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        // a single character is flipped with '0'
        chars[0] = (char) (chars[0] ^ '0');
        return chars;
    }

    /**
     * XORs each character in place with a key chosen from a five-step cycle by index modulo 5, so
     * positions 0, 5, 10 share one key. The result is interned so equal labels share one String
     * instance.
     */
    private static String fromXorChars(char[] chars) {
        int j = 0;
        while (j < chars.length) {
            int key;
            switch (j % 5) {
                case 0: key = 98; break;
                case 1: key = 118; break;
                case 2: key = 106; break;
                case 3: key = 3; break;
                default: key = 48; break;
            }
            chars[j] = (char) (chars[j] ^ key); // xor-ing
            j++;
        }
        return new String(chars).intern();
    }

    /**
     * With visible false, the date combo gets ten extra day, quarter, year and rolling entries (23
     * items instead of 13), and isVisible reports false. filterSource stays null.
     */
    public FilterToolBar(String name, FilterHost owner, boolean visible) {
        super(name);
        this.visible = visible;
        initComponents(owner);
    }

    /**
     * This constructor always reports visible and therefore builds the shorter date list of 13
     * items. It is the only way to supply a FilterSource for onFilterChanged.
     */
    public FilterToolBar(String name, FilterHost owner, FilterSource filterSource) {
        super(name);
        this.visible = true;
        this.filterSource = filterSource;
        initComponents(owner);
    }

    /**
     * Adds the widgets left to right in the order label, status, type, date, level, resource, with
     * a separator after each. Every combo has its default label at index 0, which resetFilters and
     * setFilter rely on when they select index 0.
     */
    public void initComponents(FilterHost owner) {
        // Registration comes first, so the registry sees this toolbar even before its components
        // exist.
        ComponentRegistry.getInstance().register(this);
        this.owner = owner;
        setFloatable(false);
        JLabel jLabel = new JLabel(LocalizedText.getText(encodedLabels[3]));
        add(jLabel);
        addSeparator();
        menu = new FilterMenu(this);

        // values must be filled before currentFilter is built from it; the capacity is just a
        // sizing hint, and resetValues adds exactly five entries.
        values = new ArrayList<String>(FilterField.values().length);
        resetValues();
        currentFilter = new FilterState("", values);

        Vector<String> items = new Vector<String>();
        // The display order of the status options is fixed by these calls, not by the numeric
        // suffix of the constants.
        items.addElement(statusDefault);
        items.addElement(statusOption3);
        items.addElement(statusOption4);
        items.addElement(statusOption2);
        items.addElement(statusOption1);
        items.addElement(statusOption7);
        items.addElement(statusOption6);
        items.addElement(statusOption5);
        statusCombo = new JComboBox(items);
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        add(statusCombo);
        addSeparator();
        items = new Vector<String>();
        items.addElement(typeDefault);
        items.addElement(typeOption1);
        items.addElement(typeOption2);
        items.addElement(typeOption3);
        typeCombo = new JComboBox(items);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        add(typeCombo);
        addSeparator();
        items = new Vector<String>();
        items.addElement(dateDefault);
        items.addElement(FilterToolBar.dateDayRolling);
        items.addElement(FilterToolBar.dateCustom);
        items.addElement(FilterToolBar.dateWeek);
        items.addElement(FilterToolBar.dateWeekPrev);
        items.addElement(FilterToolBar.dateMonth);
        items.addElement(FilterToolBar.dateMonthPrev);
        items.addElement(FilterToolBar.dateSpecific);
        items.addElement(datePreset1);
        items.addElement(FilterToolBar.datePreset2);
        items.addElement(datePreset3);
        items.addElement(datePreset4);
        items.addElement(datePreset5);
        // The visible flag also chooses how many date options are offered: a toolbar built as not
        // visible offers the extra calendar and rolling periods.
        if (!visible) {
            items.addElement(FilterToolBar.dateDay);
            items.addElement(FilterToolBar.dateDayPrev);
            items.addElement(FilterToolBar.dateQuarter);
            items.addElement(FilterToolBar.dateQuarterPrev);
            items.addElement(FilterToolBar.dateYear);
            items.addElement(FilterToolBar.dateYearPrev);

            items.addElement(FilterToolBar.dateWeekRolling);
            items.addElement(FilterToolBar.dateMonthRolling);
            items.addElement(FilterToolBar.dateQuarterRolling);
            items.addElement(FilterToolBar.dateYearRolling);
        }

        dateCombo = new JComboBox(items);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        add(dateCombo);
        addSeparator();

        rangeList = new LinkedList<DateRange>();
        // This single unbounded range is what a date filter set to the default choice is formatted
        // from.
        rangeList.add(new DateRange(0, ValueCondition.IS_ANY_VALUE, null, null, true));

        items = new Vector<String>();
        items.addElement(levelDefault);
        items.addElement(levelOption);
        levelCombo = new JComboBox(items); // levels are set later
        // The level combo's width limit is taken from its preferred size while it still holds only
        // the two fixed entries.
        levelCombo.setMaximumSize(new Dimension(
                (int) levelCombo.getPreferredSize().getWidth(),
                (int) levelCombo.getPreferredSize().getHeight()));
        add(levelCombo);
        addSeparator();

        items = new Vector<String>();
        items.addElement(resourceDefault);
        resourceCombo = new JComboBox(items); // resources sorted later
        // The resource combo is capped at 200 pixels wide because its entries come from data.
        resourceCombo.setMaximumSize(new Dimension(
                200,
                (int) resourceCombo.getPreferredSize().getHeight()));
        add(resourceCombo);
        addSeparator();

        // Listeners are attached only after all five combos exist and hold their initial items, so
        // building the toolbar fires no filter handling.
        statusCombo.addActionListener(new StatusComboHandler(this, statusDefault));
        typeCombo.addActionListener(new TypeComboHandler(this, typeDefault));
        dateCombo.addActionListener(new DateComboHandler(this, dateDefault));
        bindLevelListener();
        bindResourceListener();
    }

    /**
     * Detaching the previous action first means that calling this again replaces the listener
     * rather than stacking a second one.
     */
    private void bindLevelListener() {
        if (levelAction != null) {
            levelCombo.removeActionListener(levelAction);
        }
        levelAction = new LevelComboAction(this);
        levelCombo.addActionListener(levelAction);
    }

    /**
     * Same replace-not-stack rule as bindLevelListener, applied to the resource combo.
     */
    private void bindResourceListener() {
        if (resourceAction != null) {
            resourceCombo.removeActionListener(resourceAction);
        }
        resourceAction = new ResourceComboAction(this);
        resourceCombo.addActionListener(resourceAction);
    }

    /**
     * Shows a notice if the application reports modifications and returns whether it does.
     */
    private boolean noticeIfModified() {
        String text = encodedLabels[4];
        if (AppUtils.isModified()) {
            ErrorLog.message(10, text);
        }
        return AppUtils.isModified();
    }

    /**
     * Works out the boundaries of day, week, month, quarter and year around a reference moment,
     * then picks the DateRange list that matches the chosen label. With a non-null calendar, that
     * calendar's time is the reference and isAllDates selects a different family of DateRange
     * factory calls; with null, the current time is used.
     */
    public void applyDateFilter(String name, GregorianCalendar calendar) {
        boolean isAllDates = false;

        // An empty name means the date combo's current selection is applied.
        String filter = !name.equals("") ? name : (String) dateCombo.getSelectedItem();

        GregorianCalendar today = null;
        if (calendar == null) {
            today = new GregorianCalendar();
            today.setTimeInMillis(System.currentTimeMillis());
        } else {
            // The caller's calendar is copied into a fresh instance, so the passed-in object is
            // never modified.
            today = new GregorianCalendar();
            today.setTimeInMillis(calendar.getTimeInMillis());
            isAllDates = true;
        }

        GregorianCalendar day = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(day, false);
        // dayEnd is the start of day plus one day minus one second, so each period end is the last
        // whole second inside it; the week, month, quarter and year ends use the same
        // minus-one-second step.
        GregorianCalendar dayEnd = (GregorianCalendar) day.clone();
        CalendarUtil.truncate(dayEnd, false);
        dayEnd.add(Calendar.DAY_OF_YEAR, 1);
        dayEnd.add(Calendar.SECOND, -1);

        // The locale's first day of the week comes from the filter context. dow counts days since
        // that first day: Thursday (5) with a Monday start (2) gives (5 - 2 + 7) % 7 = 3, so
        // weekStart moves back three days to Monday; Sunday (1) gives 6.
        today.setFirstDayOfWeek(AppConfig.getFilterContext().getFirstDayOfWeek());
        int dow = (today.get(Calendar.DAY_OF_WEEK) - today.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar weekStart = (GregorianCalendar) today.clone();
        weekStart.add(Calendar.DATE, -dow);
        CalendarUtil.truncate(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);

        GregorianCalendar month = (GregorianCalendar) today.clone();
        CalendarUtil.truncate(month, true);
        GregorianCalendar monthEnd = (GregorianCalendar) month.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        int quarter = CalendarUtil.quarterOf(today.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) today.clone();
        // quarter * 3 - 3 maps quarter numbers 1 to 4 onto month indexes 0, 3, 6 and 9; quarter 2
        // gives index 3, April.
        quarterStart.set(Calendar.MONTH, (quarter * 3 - 3));
        CalendarUtil.truncate(quarterStart, true);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        GregorianCalendar year = (GregorianCalendar) today.clone();
        year.set(Calendar.MONTH, Calendar.JANUARY);
        CalendarUtil.truncate(year, true);
        // Era 1 is GregorianCalendar.AD, so the year start is fixed in the current era.
        year.set(Calendar.ERA, 1);
        GregorianCalendar yearEnd = (GregorianCalendar) year.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        LinkedList<DateRange> ranges = null;
        // The default choice passes null, which updateFilterValue replaces with rangeList's
        // unbounded range; lastDateIndex is updated because this is an accepted choice.
        if (filter.equals(dateDefault)) {
            ranges = null;
            lastDateIndex = dateCombo.getSelectedIndex();
            updateFilterValue(FilterField.DATE, ranges);
            return;
        } else if (filter.equals(dateCustom)) {
            // If the dialog result is anything other than 1, the combo goes back to the last
            // accepted index and values stays untouched.
            DateLookup.show(AppConfig.mainFrame);
            if (1 != DateLookup.getResult()) {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
            ranges = DateRange.between(DateLookup.getFrom(), DateLookup.getTo());
        } else if (filter.equals(dateDay)) {
            // Each period has three variants sharing the same start and end: current, previous and
            // rolling. They differ only in the DateRange factory and in the flag or leading
            // argument passed to it, and both of those also change with isAllDates.
            if (isAllDates) {
                ranges = DateRange.period(day.getTime(), dayEnd.getTime(), true);
            } else {
                ranges = DateRange.period(2, day.getTime(), dayEnd.getTime());
            }
        } else if (filter.equals(dateWeek)) {
            if (isAllDates) {
                ranges = DateRange.period(weekStart.getTime(), weekEnd.getTime(), true);
            } else {
                ranges = DateRange.period(2, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (filter.equals(dateMonth)) {
            if (isAllDates) {
                ranges = DateRange.period(month.getTime(), monthEnd.getTime(), true);
            } else {
                ranges = DateRange.period(2, month.getTime(), monthEnd.getTime());
            }
        } else if (filter.equals(dateQuarter)) {
            if (isAllDates) {
                ranges = DateRange.period(quarterStart.getTime(), quarterEnd.getTime(), true);
            } else {
                ranges = DateRange.period(2, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (filter.equals(dateYear)) {
            if (isAllDates) {
                ranges = DateRange.period(year.getTime(), yearEnd.getTime(), true);
            } else {
                ranges = DateRange.period(2, year.getTime(), yearEnd.getTime());
            }
        } else if (filter.equals(dateDayPrev)) {
            if (isAllDates) {
                ranges = DateRange.period(day.getTime(), dayEnd.getTime(), false);
            } else {
                ranges = DateRange.period(3, day.getTime(), dayEnd.getTime());
            }
        } else if (filter.equals(dateWeekPrev)) {
            if (isAllDates) {
                ranges = DateRange.period(weekStart.getTime(), weekEnd.getTime(), false);
            } else {
                ranges = DateRange.period(3, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (filter.equals(dateMonthPrev)) {
            if (isAllDates) {
                ranges = DateRange.period(month.getTime(), monthEnd.getTime(), false);
            } else {
                ranges = DateRange.period(3, month.getTime(), monthEnd.getTime());
            }
        } else if (filter.equals(dateQuarterPrev)) {
            if (isAllDates) {
                ranges = DateRange.period(quarterStart.getTime(), quarterEnd.getTime(), false);
            } else {
                ranges = DateRange.period(3, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (filter.equals(dateYearPrev)) {
            if (isAllDates) {
                ranges = DateRange.period(year.getTime(), yearEnd.getTime(), false);
            } else {
                ranges = DateRange.period(3, year.getTime(), yearEnd.getTime());
            }
        } else if (filter.equals(dateDayRolling)) {
            if (isAllDates) {
                ranges = DateRange.rolling(day.getTime(), dayEnd.getTime());
            } else {
                ranges = DateRange.rollingToNow(day.getTime(), dayEnd.getTime());
            }
        } else if (filter.equals(dateWeekRolling)) {
            if (isAllDates) {
                ranges = DateRange.rolling(weekStart.getTime(), weekEnd.getTime());
            } else {
                ranges = DateRange.rollingToNow(weekStart.getTime(), weekEnd.getTime());
            }
        } else if (filter.equals(dateMonthRolling)) {
            if (isAllDates) {
                ranges = DateRange.rolling(month.getTime(), monthEnd.getTime());
            } else {
                ranges = DateRange.rollingToNow(month.getTime(), monthEnd.getTime());
            }
        } else if (filter.equals(dateQuarterRolling)) {
            if (isAllDates) {
                ranges = DateRange.rolling(quarterStart.getTime(), quarterEnd.getTime());
            } else {
                ranges = DateRange.rollingToNow(quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (filter.equals(dateYearRolling)) {
            if (isAllDates) {
                ranges = DateRange.rolling(year.getTime(), yearEnd.getTime());
            } else {
                ranges = DateRange.rollingToNow(year.getTime(), yearEnd.getTime());
            }
        } else if (filter.equals(dateSpecific)) {
            // As with the custom dialog, a result other than 1 restores the previous selection. An
            // accepted dialog with a null date leaves ranges null, so the unbounded rangeList is
            // applied.
            DateSpecificLookup.show(AppConfig.mainFrame, DateField.DATE);
            if (DateSpecificLookup.getResult() != 1) {
                dateCombo.setSelectedIndex(lastDateIndex);
                return;
            }
            Date date = DateSpecificLookup.getDate();
            if (date != null) {
                ranges = DateRange.oneDay(date);
            }
        } else if (filter.equals(dateRange)) {
            // Here a cancelled dialog does not return early: ranges stays null and the unbounded
            // range is applied.
            DateLookup.show(AppConfig.mainFrame);
            if (1 == DateLookup.getResult()) {
                ranges = DateRange.outside(DateLookup.getFrom(), DateLookup.getTo());
            }
        } else if (filter.equals(datePreset1)) {
            // The preset entries need no dialog or reference calendar; each maps directly to a
            // fixed DateRange factory.
            ranges = DateRange.last7Days();
        } else if (filter.equals(datePreset2)) {
            ranges = DateRange.last30Days();
        } else if (filter.equals(datePreset3)) {
            ranges = DateRange.last90Days();
        } else if (filter.equals(datePreset4)) {
            ranges = DateRange.last365Days();
        } else if (filter.equals(datePreset5)) {
            ranges = DateRange.beforeToday();
        } else if (filter.equals(datePreset6)) {
            ranges = DateRange.fromToday();
        }
        // Every path that reaches this point counts as accepted, so the index to restore on a
        // later cancel moves to the current selection.
        lastDateIndex = dateCombo.getSelectedIndex();
        updateFilterValue(FilterField.DATE, ranges);
    }

    public JComboBox getDateCombo() {
        return dateCombo;
    }

    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * Reports the flag given to the constructor instead of Swing's own visibility state; nothing
     * else in this class changes that flag.
     */
    @Override
    public boolean isVisible() {
        return visible;
    }

    /**
     * Each child component is switched as well, so the label and all combos grey out together with
     * the bar.
     */
    @Override
    public void setEnabled(boolean enabled) {
        Component[] components = getComponents();
        for (Component component : components) {
            component.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    /**
     * Selecting index 0 in every combo picks each default label. updating is not set here, so each
     * change reaches the combo listeners one by one.
     */
    public void resetFilters() {
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);

        selectedFilter = null;
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller alter this toolbar's filter
     * state.
     */
    public ArrayList<String> getFilterValues() {
        return values;
    }

    private LinkedList<DateRange> parseDateRange(String dateRange) {
        LinkedList<DateRange> ranges = null;
        String customPrefix = LocalizedText.getText(encodedLabels[0]) + " ";
        if (dateRange.startsWith(customPrefix)) {
            ranges = DateRange.parse(dateRange.substring(customPrefix.length()), true, AppConfig.getFilterContext());
        } else {
            ranges = DateRange.parse(dateRange, false, AppConfig.getFilterContext());
        }
        return ranges;
    }

    public FilterState getFilter() {
        return currentFilter;
    }

    /**
     * The insertion order here defines the index layout; lookups by ordinal elsewhere expect
     * FilterField to declare STATUS, TYPE, DATE, LEVEL, RESOURCE as ordinals 0 to 4.
     */
    private void resetValues() {
        values.clear();
        values.add(statusDefault);
        values.add(typeDefault);
        values.add(dateDefault);
        values.add(levelDefault);
        values.add(resourceDefault);
    }

    /**
     * Loads a stored filter into the combos under the updating flag. If no window is present, it
     * returns before changing anything.
     */
    public void setFilter(FilterState filterState) {
        if (ValueChecker.hasNoWindow()) {
            return;
        }
        currentFilter = filterState;
        updating = true;
        // If any stored value equals the localized text of label entry 1, the filter loses its
        // name and is reset to all defaults, backed by this toolbar's own values list.
        if (currentFilter.getValues().contains(LocalizedText.getText(encodedLabels[1]))) {
            currentFilter.setName("");
            resetValues();
            currentFilter.setValues(values);
        }
        if (filterState.isEmpty()) {
            getStatusCombo().setSelectedIndex(0);
            getTypeCombo().setSelectedIndex(0);
            getDateCombo().setSelectedIndex(0);
            getLevelCombo().setSelectedIndex(0);
            getResourceCombo().setSelectedIndex(0);
        } else {
            // A copy is taken because this.values may be the same list the filter holds, and the
            // clear below would otherwise wipe the source. setSelectedItem on a non-editable combo
            // keeps the current selection when the text is not among its items, as can happen with
            // formatted date ranges.
            ArrayList<String> values = filterState.copyValues();
            getStatusCombo().setSelectedItem(values.get(FilterField.STATUS.ordinal()));
            getTypeCombo().setSelectedItem(values.get(FilterField.TYPE.ordinal()));
            getDateCombo().setSelectedItem(values.get(FilterField.DATE.ordinal()));
            getLevelCombo().setSelectedItem(values.get(FilterField.LEVEL.ordinal()));
            getResourceCombo().setSelectedItem(values.get(FilterField.RESOURCE.ordinal()));

            // update internal state with values
            this.values.clear();
            this.values.addAll(values);
        }
        updating = false;
    }

    /**
     * Rebuilds values from what the combos show. The date slot is the exception: it is formatted
     * from rangeList rather than read from the date combo's label.
     */
    public void refreshValues() {
        FilterContext fc = AppConfig.getFilterContext();
        values.set(FilterField.STATUS.ordinal(), (String) getStatusCombo().getSelectedItem());
        values.set(FilterField.TYPE.ordinal(), (String) getTypeCombo().getSelectedItem());
        values.set(FilterField.DATE.ordinal(), fc.formatRanges(rangeList));
        values.set(FilterField.LEVEL.ordinal(), (String) getLevelCombo().getSelectedItem());
        values.set(FilterField.RESOURCE.ordinal(), (String) getResourceCombo().getSelectedItem());
    }

    /**
     * Refilling the levels also refills the resource list from the filter context.
     */
    public void setLevels(int levels) {
        fillLevels(levels);
        fillResources();
    }

    /**
     * Two fixed entries are followed by the numbers 1 to levels: levels = 3 gives default, the
     * level option, "1", "2", "3". Zero or a negative count leaves only the two fixed entries.
     */
    private void fillLevels(int levels) {
        JComboBox combo = getLevelCombo();
        combo.removeAllItems();
        combo.addItem(levelDefault);
        combo.addItem(levelOption);
        for (int i = 1; i <= levels; i++) {
            combo.addItem(String.valueOf(i));
        }
    }

    private void fillResources() {
        LinkedList<ResourceEntry> resources = null;
        try {
            resources = AppConfig.getFilterContext().getResources();
        } catch (OutOfMemoryError error) {
            throw error;
        } catch (Exception e) {
            ErrorLog.error(encodedLabels[2]);
            return;
        }

        // Null and empty names are dropped and duplicates kept. The sort uses String's natural
        // order, so uppercase names come before lowercase ones.
        LinkedList<String> names = new LinkedList<String>();
        for (ResourceEntry entry : resources) {
            String value = entry.getName();
            if (value != null && value.length() > 0) {
                names.add(value);
            }
        }
        Collections.sort(names);

        JComboBox combo = getResourceCombo();
        combo.removeAllItems();
        combo.addItem(resourceDefault);
        for (String name : names) {
            combo.addItem(name);
        }

        // Custom resources come after the sorted names, each prefixed with the localized label
        // entry 0 and a space. They follow the set's iteration order and are not sorted.
        String customPrefix = LocalizedText.getText(encodedLabels[0]) + " ";
        Set<String> customResources = AppConfig.getFilterContext().getCustomResources();
        for (String customResource : customResources) {
            combo.addItem(customPrefix + customResource);
        }
    }

    @Override
    public void onRefresh() {
        // nothing to refresh in this class
    }

    @Override
    public void onClose() {
        // nothing to close in this class
    }

    /**
     * The ledger argument is ignored and the list is only checked for being non-empty; the new
     * level count comes from filterSource, so toolbars built without one keep their levels.
     */
    public void onFilterChanged(Ledger ledger, List<Ledger> ledgers) {
        if (ledgers != null && ledgers.size() > 0) {
            suppressed = true;
            if (filterSource != null) {
                fillLevels(filterSource.getMaxLevel());
            }
            suppressed = false;
        }
    }

    /**
     * The passed list only acts as a trigger when it is non-empty; fillResources reads the actual
     * resources from the filter context.
     */
    public void onResourcesChanged(List<ResourceEntry> resources) {
        if (resources != null && resources.size() > 0) {
            suppressed = true;
            fillResources();
            suppressed = false;
        }
    }

    /**
     * Label and message strings
     */
    private static final String[] encodedLabels = new String[] {
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars(""))
    };

    /**
     * Like encodedLabels, every label constant is the localized text for a key built by
     * fromXorChars(toXorChars(...)). Static fields initialize in source order when the class
     * loads, before any constructor runs, so initComponents and the comparisons in applyDateFilter
     * always see resolved text.
     */
    public static final String statusDefault = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String typeDefault = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateDefault = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String levelDefault = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String resourceDefault = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateWeek = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateWeekPrev = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateMonth = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateMonthPrev = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateDay = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateDayPrev = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateQuarter = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateQuarterPrev = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateYear = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateYearPrev = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateDayRolling = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateWeekRolling = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateMonthRolling = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateQuarterRolling = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateYearRolling = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateCustom = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateSpecific = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String dateRange = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String datePreset1 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String datePreset2 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String datePreset3 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String datePreset4 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String datePreset5 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String statusOption1 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String statusOption2 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String statusOption3 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String datePreset6 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String statusOption4 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String statusOption5 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String statusOption6 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String statusOption7 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String typeOption3 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String typeOption1 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String typeOption2 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String resourceOption1 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String resourceOption2 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String resourceOption3 = LocalizedText.getText(fromXorChars(toXorChars("")));

    public static final String levelOption = LocalizedText.getText(fromXorChars(toXorChars("")));

}
