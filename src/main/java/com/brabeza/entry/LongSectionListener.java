/*
 * Action listener that, when fired, sets the options dialog's shared icon label to the long-date
 * command text, reading both through OptionsDialog's static methods.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Labels the icon for long dates.
 */
public class LongSectionListener implements ActionListener {
    private final OptionsDialog dialog;

    public LongSectionListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        OptionsDialog.getIconLabel().setText(OptionsDialog.getLongDateCommand());
    }
}
