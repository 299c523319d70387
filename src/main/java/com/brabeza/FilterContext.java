/*
 * Gathers what a ledger's filters need: the locale's date settings, the ids of excluded entries,
 * the resources the ledger's rows name plus those the user added, and a modified flag. A listener
 * is loaded from the context when it is added and again on every setModified, so each sees the
 * current flag. The font name is static and shared by every context.
 */
package com.brabeza;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import com.brabeza.entry.FilterContextListener;

/**
 * What the filters of a ledger's view rest on: its resources, the locale's dates,
 * the entries left out and whether the ledger changed since it was last written.
 */
public class FilterContext {
    /**
     * One value for all contexts; null until setFontName is called.
     */
    private static String fontName = null;

    private final Ledger ledger;
    /**
     * Read from the default locale once, when the context is made; a later change of default
     * locale does not reach it.
     */
    private final DateFormatSettings dateSettings = new DateFormatSettings(Locale.getDefault());
    /**
     * getExcludedIds hands out this list itself, not a copy, so callers change it in place.
     */
    private final ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private final Set<String> customResources = new TreeSet<String>();
    private final List<FilterContextListener> listeners = new ArrayList<FilterContextListener>();
    private boolean modified = false;

    public FilterContext(Ledger ledger) {
        this.ledger = ledger;
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public static String getFontName() {
        return fontName;
    }

    public void addListener(FilterContextListener listener) {
        listeners.add(listener);
        // The new listener is loaded at once, so it need not wait for the next setModified.
        listener.loadFrom(this);
    }

    /** Records whether the ledger changed since it was last written and tells the listeners. */
    public void setModified(boolean modified) {
        this.modified = modified;
        // Every listener is reloaded on each call, even when the flag keeps its value.
        for (FilterContextListener listener : listeners) {
            listener.loadFrom(this);
        }
    }

    public boolean isModified() {
        return modified;
    }

    public ArrayList<Integer> getExcludedIds() {
        return excludedIds;
    }

    public DateFormatSettings getDateSettings() {
        return dateSettings;
    }

    /** Returns the text form of date ranges, which a filter value holds. */
    public String formatRanges(LinkedList<DateRange> ranges) {
        StringBuilder text = new StringBuilder();
        for (DateRange range : ranges) {
            // Ranges are joined by commas with none before the first, the form DateRange.parse
            // splits; an empty list gives an empty string.
            text.append(text.length() > 0 ? "," : "").append(range);
        }
        return text.toString();
    }

    /** Returns the first day of the week. */
    public int getFirstDayOfWeek() {
        // Taken from a fresh Calendar of the default locale, not from dateSettings.
        return Calendar.getInstance().getFirstDayOfWeek();
    }

    /** Returns the resources the ledger's entries name, each once, in the order first named. */
    public LinkedList<ResourceEntry> getResources() {
        LinkedList<ResourceEntry> resources = new LinkedList<ResourceEntry>();
        // The set only detects repeats while the list keeps the order of first appearance: rows
        // naming B, A, B give B then A.
        Set<String> names = new TreeSet<String>();
        for (int row = 0; row < ledger.size(); row++) {
            String name = (String) ledger.get(row)[Ledger.RESOURCE];
            if (names.add(name)) {
                resources.add(new ResourceEntry(name));
            }
        }
        return resources;
    }

    /** Returns the resources the user added beside the ledger's own. */
    public Set<String> getCustomResources() {
        return customResources;
    }
}
