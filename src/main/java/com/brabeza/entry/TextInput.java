/*
 * A text field whose preferred and maximum sizes both come from OptionsDialog.getFieldSize, so it
 * does not stretch in layouts, and whose locale is copied from its owner.
 */
package com.brabeza.entry;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * A text field of the options dialog.
 */
@SuppressWarnings("serial")
public class TextInput extends JTextField {
    public TextInput(Component owner, String text) {
        super(text);
        setPreferredSize(OptionsDialog.getFieldSize());
        setMaximumSize(OptionsDialog.getFieldSize());
        setLocale(owner.getLocale());
    }
}
