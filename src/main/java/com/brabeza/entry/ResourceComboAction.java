/*
 * A Swing action that reuses StatusComboHandler.choose with the RESOURCE field and
 * FilterToolBar.resourceDefault, so the resource combo stores its choice and re-filters exactly as
 * the status combo does.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Carries the resource combo's choice into the toolbar's filter values and applies the filter.
 */
@SuppressWarnings("serial")
public class ResourceComboAction extends AbstractAction {
    private final FilterToolBar toolBar;

    public ResourceComboAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The event source must be a JComboBox; any other source fails this cast with a
        // ClassCastException.
        StatusComboHandler.choose(toolBar, FilterField.RESOURCE, (JComboBox) event.getSource(),
                FilterToolBar.resourceDefault);
    }
}
