/*
 * Action listener that refills the options dialog's date-format list through
 * OptionsDialog.reloadDateList every time the order control fires.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refills the date formats for the chosen order.
 */
public class OrderListener implements ActionListener {
    private final OptionsDialog dialog;

    public OrderListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        OptionsDialog.reloadDateList();
    }
}
