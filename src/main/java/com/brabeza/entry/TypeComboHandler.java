/*
 * A StatusComboHandler bound to the TYPE slot, so the type combo stores its choice and re-filters
 * in the same way.
 */
package com.brabeza.entry;

/**
 * Carries the type combo's choice into the toolbar's filter values and applies the filter.
 */
public class TypeComboHandler extends StatusComboHandler {
    public TypeComboHandler(FilterToolBar toolBar, String defaultValue) {
        super(toolBar, defaultValue, FilterField.TYPE);
    }
}
