/*
 * Copies a combo box's selected item into one slot of the toolbar's filter values and then re-runs
 * the filter. The slot is the chosen FilterField's ordinal: the public constructor fixes it to
 * STATUS, while subclasses such as TypeComboHandler pass another field through the protected
 * constructor. The static choose method is shared with ResourceComboAction, so all these combos
 * store and filter the same way.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Carries the status combo's choice into the toolbar's filter values and applies the filter.
 */
public class StatusComboHandler implements ActionListener {
    private final FilterToolBar toolBar;
    private final String defaultValue;
    private final FilterField field;

    public StatusComboHandler(FilterToolBar toolBar, String defaultValue) {
        this(toolBar, defaultValue, FilterField.STATUS);
    }

    protected StatusComboHandler(FilterToolBar toolBar, String defaultValue, FilterField field) {
        this.toolBar = toolBar;
        this.defaultValue = defaultValue;
        this.field = field;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        choose(toolBar, field, (JComboBox) event.getSource(), defaultValue);
    }

    /** Puts a combo's choice, or the default when none, into field's value, then applies the filter. */
    static void choose(FilterToolBar toolBar, FilterField field, JComboBox combo, String defaultValue) {
        Object choice = combo.getSelectedItem();
        // A null selection, such as an empty combo or no item chosen, stores defaultValue instead;
        // a non-null item must be a String or the cast throws.
        toolBar.getFilterValues().set(field.ordinal(), choice == null ? defaultValue : (String) choice);
        // Re-applies filtering over the updated values, so the table follows the new choice at
        // once.
        toolBar.applyDateFilter("", null);
    }
}
