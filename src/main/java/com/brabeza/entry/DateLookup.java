package com.brabeza.entry;

import java.awt.Frame;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Asks the user for a range of dates, from and to, in the application's date format.
 */
public class DateLookup {
    private static int result = 2;
    private static Date from = null;
    private static Date to = null;

    /** Shows the dialog; d() is then 1 when two dates were given. */
    public static void a(Frame owner) {
        DateField fromField = new DateField(owner, from);
        DateField toField = new DateField(owner, to);
        JPanel panel = new JPanel();
        panel.add(fromField);
        panel.add(new JLabel(" - "));
        panel.add(toField);
        panel.add(new JLabel(DateFormatter.newDateFormat().toPattern()));
        result = 2;
        if (JOptionPane.showConfirmDialog(owner, panel, null, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            try {
                from = DateFormatter.newDateFormat().parse(fromField.getText());
                to = DateFormatter.newDateFormat().parse(toField.getText());
                result = 1;
            } catch (ParseException e) {
                ErrorLog.showError(e.getMessage());
            }
        }
    }

    /** Returns the last date of the range. */
    public static Date b() {
        return to;
    }

    /** Returns the first date of the range. */
    public static Date c() {
        return from;
    }

    /** Returns 1 when the user gave a range, 2 otherwise. */
    public static int d() {
        return result;
    }
}
