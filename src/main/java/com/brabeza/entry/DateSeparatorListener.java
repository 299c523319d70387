/*
 * Refills the options dialog's date-format list when a different separator is selected, and
 * remembers the last separator so that picking the same one again does nothing.
 */
package com.brabeza.entry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Refills the date formats when another date separator is chosen.
 */
public class DateSeparatorListener implements ItemListener {
    private final OptionsDialog dialog;
    private Object separator;

    public DateSeparatorListener(OptionsDialog dialog, String separator) {
        this.dialog = dialog;
        this.separator = separator;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // Swing also fires a DESELECTED event for the old item, and only the SELECTED event for a
        // new separator should reload the list.
        if (event.getStateChange() == ItemEvent.SELECTED && !event.getItem().equals(separator)) {
            separator = event.getItem();
            OptionsDialog.reloadDateList();
        }
    }
}
