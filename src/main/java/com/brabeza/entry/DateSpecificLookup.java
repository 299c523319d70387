/*
 * Asks the user for one or more dates in a confirm dialog and parses them with DateFormatter's
 * pattern. ask builds one DateField per given date and adds a label that shows the pattern. show
 * uses ask for a single date and keeps that date in static state, which getResult and getDate read
 * afterwards.
 */
package com.brabeza.entry;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Asks the user for one date in the application's date format.
 */
public class DateSpecificLookup {
    private static int result = 2;
    private static Date date = null;

    /** Shows the dialog for a value of kind (DateField.DATE); getResult() is then 1 when a date was given. */
    public static void show(Frame owner, int kind) {
        Date[] dates = ask(owner, date);
        result = dates == null ? 2 : 1;
        // When the dialog gives nothing, the previous date is kept, so the next show prefills it
        // again.
        date = dates == null ? date : dates[0];
    }

    /** Asks for dates, showing the ones given; returns them as entered, or null when none were. */
    static Date[] ask(Frame owner, Date... shown) {
        JPanel panel = new JPanel();
        // The fields and the returned array line up by index with shown, so dates[i] answers
        // shown[i].
        DateField[] fields = new DateField[shown.length];
        for (int i = 0; i < shown.length; i++) {
            fields[i] = new DateField(owner, shown[i]);
            panel.add(fields[i]);
        }
        panel.add(new JLabel(DateFormatter.newDateFormat().toPattern()));
        if (JOptionPane.showConfirmDialog(owner, panel, null, JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
            return null;
        }
        try {
            Date[] dates = new Date[shown.length];
            for (int i = 0; i < shown.length; i++) {
                // Each field gets its own format, and the first text that fails to parse ends the
                // loop, so no partial array is returned.
                dates[i] = DateFormatter.newDateFormat().parse(fields[i].getText());
            }
            return dates;
        } catch (ParseException e) {
            // A parse failure is shown in an error dialog and then treated like a cancel, which
            // returns null.
            ErrorLog.showError(e.getMessage());
            return null;
        }
    }

    /** Returns 1 when the user gave a date, 2 otherwise. */
    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }
}
