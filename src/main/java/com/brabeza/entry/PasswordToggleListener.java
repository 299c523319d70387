/*
 * Action listener that asks the options dialog to update its password row, through
 * OptionsDialog.updatePasswordRow, each time the toggle fires.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password row.
 */
public class PasswordToggleListener implements ActionListener {
    private final OptionsDialog dialog;

    public PasswordToggleListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        OptionsDialog.updatePasswordRow();
    }
}
