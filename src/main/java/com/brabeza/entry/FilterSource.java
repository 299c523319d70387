/*
 * Table model that rebuilds its row list from the ledger after every change: refresh walks each
 * ledger row, keeps the accepted ones and fires a data-changed event. Two filters combine.
 * setFilter supplies the toolbar values (date ranges, type, level and resource), and
 * setColumnValue supplies one exact column match. Both setters refresh at once.
 */
package com.brabeza.entry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DateRange;
import com.brabeza.Ledger;

/**
 * The ledger table's model: the entries of a ledger that pass the filter toolbar's values
 * and the value chosen for one column.
 */
@SuppressWarnings("serial")
public class FilterSource extends AbstractTableModel {
    /**
     * The order must match the ledger's column indexes, because getColumnName looks the key up by
     * column number.
     */
    private static final String[] columnKeys = {"column.date", "column.type", "column.level", "column.resource",
        "column.description"};

    private final Ledger ledger;
    private final List<Object[]> rows = new ArrayList<Object[]>();
    /**
     * null means no toolbar filter, so only the column choice applies.
     */
    private List<String> values = null;
    private int chosenColumn = -1;
    private String chosenValue = null;

    public FilterSource(Ledger ledger) {
        this.ledger = ledger;
        refresh();
    }

    /** Keeps the entries that pass the values, one for each FilterField. */
    public void setFilter(List<String> values) {
        this.values = values;
        refresh();
    }

    /** Keeps the entries whose column shows value; a column of -1 keeps all. */
    public void setColumnValue(int column, String value) {
        chosenColumn = column;
        chosenValue = value;
        refresh();
    }

    /** Reads the ledger again. */
    public void refresh() {
        // The date text is parsed once per refresh, not once per row. ranges is null only when
        // values is null, and accepts returns before it would use ranges in that case.
        List<DateRange> ranges = values == null ? null
                : DateRange.parse(values.get(FilterField.DATE.ordinal()), false, AppConfig.getFilterContext());
        rows.clear();
        for (int row = 0; row < ledger.size(); row++) {
            Object[] entry = ledger.get(row);
            if (accepts(entry, ranges)) {
                rows.add(entry);
            }
        }
        fireTableDataChanged();
    }

    private boolean accepts(Object[] row, List<DateRange> ranges) {
        // Cells are compared as text, so a Date cell matches the string
        // DateFormatter.formatDefault prints. A null cell becomes "null", and a null chosenValue
        // with a column of 0 or more matches no row.
        if (chosenColumn >= 0 && !text(row[chosenColumn]).equals(chosenValue)) {
            return false;
        }
        if (values == null) {
            return true;
        }
        // A row must fall inside at least one range, so an empty range list rejects every row.
        boolean inRange = false;
        for (DateRange range : ranges) {
            inRange |= range.matches((Date) row[Ledger.DATE]);
        }
        return inRange
                && passes(FilterField.TYPE, FilterToolBar.typeDefault, row[Ledger.TYPE])
                && passes(FilterField.LEVEL, FilterToolBar.levelDefault, row[Ledger.LEVEL])
                && passes(FilterField.RESOURCE, FilterToolBar.resourceDefault, row[Ledger.RESOURCE]);
    }

    private boolean passes(FilterField field, String defaultValue, Object value) {
        String wanted = values.get(field.ordinal());
        // A null value or the field's default value lets every row through. Otherwise the cell
        // must equal the wanted value exactly.
        return wanted == null || wanted.equals(defaultValue) || wanted.equals(value);
    }

    private static String text(Object value) {
        return value instanceof Date ? DateFormatter.formatDefault((Date) value) : String.valueOf(value);
    }

    /** Returns the highest level of the ledger's entries. */
    public int getMaxLevel() {
        int maxLevel = 0;
        for (int row = 0; row < ledger.size(); row++) {
            // Level cells are stored as strings and parsed here, so "3" gives 3. An empty ledger
            // gives 0, and a non-numeric cell throws NumberFormatException.
            maxLevel = Math.max(maxLevel, Integer.parseInt((String) ledger.get(row)[Ledger.LEVEL]));
        }
        return maxLevel;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return Ledger.COLUMNS;
    }

    @Override
    public String getColumnName(int column) {
        return LocalizedText.getText(columnKeys[column]);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        // Declaring Date for the date column lets JTable pick its date renderer for that column.
        return column == Ledger.DATE ? Date.class : String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        // row indexes the filtered list, not the ledger.
        return rows.get(row)[column];
    }
}
