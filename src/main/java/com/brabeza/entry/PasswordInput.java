/*
 * Password field that uses the options dialog's shared field size as both its preferred and
 * maximum size, so box layouts don't stretch it. It also takes on the owner's locale.
 */
package com.brabeza.entry;

import java.awt.Component;

import javax.swing.JPasswordField;

/**
 * A password field of the options dialog.
 */
@SuppressWarnings("serial")
public class PasswordInput extends JPasswordField {
    public PasswordInput(Component owner, String text) {
        super(text);
        setPreferredSize(OptionsDialog.getFieldSize());
        setMaximumSize(OptionsDialog.getFieldSize());
        setLocale(owner.getLocale());
    }
}
