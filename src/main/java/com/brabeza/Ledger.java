/*
 * Stores entries as rows of five values, indexed by the column constants, and writes them out as
 * tab-separated text. The level is kept as its decimal text, so every column after the date holds
 * a String. get hands out a copy of a row's array, so callers cannot change the ledger's own
 * array.
 */
package com.brabeza;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A ledger of dated entries, one row each.
 */
public class Ledger {
    /** Columns of a row. */
    public static final int DATE = 0, TYPE = 1, LEVEL = 2, RESOURCE = 3, DESCRIPTION = 4, COLUMNS = 5;

    private final String name;
    private final List<Object[]> rows = new ArrayList<Object[]>();

    public Ledger(String name) {
        this.name = name;
    }

    /** Returns the ledger's name, which filter events carry. */
    public String getName() {
        return name;
    }

    public void add(Date date, String type, int level, String resource, String description) {
        rows.add(new Object[] {date, type, Integer.toString(level), resource, description});
    }

    public int size() {
        return rows.size();
    }

    public Object[] get(int row) {
        // The copy is shallow: replacing an element leaves the row alone, but the Date inside is
        // the row's own object.
        return rows.get(row).clone();
    }

    /**
     * Writes the entries to a text file, one line each, the values separated by tabs.
     */
    public void export(String path) throws ExportException {
        // Dates are written year first with no time of day; the loop then appends the columns from
        // TYPE up to DESCRIPTION, each after a tab.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try (Writer out = new FileWriter(path)) {
            for (Object[] row : rows) {
                StringBuilder line = new StringBuilder(format.format((Date) row[DATE]));
                for (int column = TYPE; column < COLUMNS; column++) {
                    line.append('\t').append(row[column]);
                }
                out.write(line.append('\n').toString());
            }
        } catch (IOException e) {
            // A failure to open, write or close the file is rethrown with the path as the message.
            throw new ExportException(path, e);
        }
    }
}
