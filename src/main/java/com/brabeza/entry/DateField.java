/*
 * A ten-column text field that shows a date in the user's chosen format, or nothing for null, and
 * takes its owner's locale.
 */
package com.brabeza.entry;

import java.awt.Component;
import java.util.Date;

import javax.swing.JTextField;

/**
 * A text field for a date in the application's date format.
 */
@SuppressWarnings("serial")
public class DateField extends JTextField {
    /** The kind of value a date lookup asks for: a date. */
    public static final int DATE = 0;

    public DateField(Component owner, Date date) {
        super(date == null ? "" : DateFormatter.formatDefault(date), 10);
        // The maximum size is pinned to the preferred size so layouts do not stretch the field.
        setMaximumSize(getPreferredSize());
        setLocale(owner.getLocale());
    }
}
