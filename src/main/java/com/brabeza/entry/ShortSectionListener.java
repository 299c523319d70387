/*
 * On each action, replaces the text of OptionsDialog's static icon label with the string returned
 * by OptionsDialog.getShortDateCommand; both are reached statically.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Labels the icon for short dates.
 */
public class ShortSectionListener implements ActionListener {
    private final OptionsDialog dialog;

    public ShortSectionListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getShortDateCommand());
    }
}
