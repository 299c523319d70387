/*
 * Action listener that empties the options dialog's shared icon label, reached through
 * OptionsDialog.getIconLabel, whenever its button fires.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the icon label when no dates are shown.
 */
public class NoneSectionListener implements ActionListener {
    private final OptionsDialog dialog;

    public NoneSectionListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText("");
    }
}
