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

    /** Shows the dialog for a value of kind (DateField.DATE); b() is then 1 when a date was given. */
    public static void a(Frame owner, int kind) {
        DateField field = new DateField(owner, date);
        JPanel panel = new JPanel();
        panel.add(field);
        panel.add(new JLabel(DateFormatter.newDateFormat().toPattern()));
        result = 2;
        if (JOptionPane.showConfirmDialog(owner, panel, null, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            try {
                date = DateFormatter.newDateFormat().parse(field.getText());
                result = 1;
            } catch (ParseException e) {
                ErrorLog.showError(e.getMessage());
            }
        }
    }

    /** Returns 1 when the user gave a date, 2 otherwise. */
    public static int b() {
        return result;
    }

    public static Date d() {
        return date;
    }
}
