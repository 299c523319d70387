/*
 * When the options dialog's interval unit combo selects an item, this writes the value kept for
 * that unit into the interval field. Index 0 shows the interval value, and any other index shows
 * the interval limit, both read through OptionsDialog's static methods.
 */
package com.brabeza.entry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Shows the interval kept for the chosen unit: the first unit's interval, or the other's limit.
 */
public class IntervalUnitListener implements ItemListener {
    private final OptionsDialog dialog;

    public IntervalUnitListener(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // Only SELECTED is handled, so the DESELECTED event for the old unit does not write the
        // field a second time.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            boolean firstUnit = ((JComboBox) event.getSource()).getSelectedIndex() == 0;
            int interval = firstUnit ? OptionsDialog.getIntervalValue() : OptionsDialog.getIntervalLimit();
            OptionsDialog.getIntervalField().setText(Integer.toString(interval));
        }
    }
}
