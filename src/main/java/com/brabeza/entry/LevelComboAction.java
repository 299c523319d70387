/*
 * Passes the level combo's action on to StatusComboHandler.choose, together with the toolbar,
 * FilterField.LEVEL and FilterToolBar.levelDefault. The event source must be a JComboBox, because
 * it is cast to one.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Carries the level combo's choice into the toolbar's filter values and applies the filter.
 */
@SuppressWarnings("serial")
public class LevelComboAction extends AbstractAction {
    private final FilterToolBar toolBar;

    public LevelComboAction(FilterToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        StatusComboHandler.choose(toolBar, FilterField.LEVEL, (JComboBox) event.getSource(), FilterToolBar.levelDefault);
    }
}
