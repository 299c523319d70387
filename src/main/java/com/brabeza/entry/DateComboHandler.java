/*
 * Listens to a date combo and, on every action, asks the toolbar to apply a date filter with no
 * ranges.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Applies the date combo's choice; while nothing is chosen, the default.
 */
public class DateComboHandler implements ActionListener {
    private final FilterToolBar toolBar;
    /**
     * The value sent while the combo has no selection.
     */
    private final String defaultValue;

    public DateComboHandler(FilterToolBar toolBar, String defaultValue) {
        this.toolBar = toolBar;
        this.defaultValue = defaultValue;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object choice = ((JComboBox) event.getSource()).getSelectedItem();
        // The default value goes only when nothing is selected; a selection sends an empty text.
        toolBar.applyDateFilter(choice == null ? defaultValue : "", null);
    }
}
