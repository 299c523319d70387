/*
 * A JTextField that right-aligns its text and caps its maximum size at its preferred size, so box
 * layouts keep it at its column width.
 */
package com.brabeza.entry;

import javax.swing.JTextField;

/**
 * A text field for a number, aligned to the right.
 */
@SuppressWarnings("serial")
public class NumberField extends JTextField {
    public NumberField(String text, int columns) {
        super(text, columns);
        setHorizontalAlignment(RIGHT);
        setMaximumSize(getPreferredSize());
    }
}
