/*
 * Popup menu with a single localized item that calls the toolbar's resetFilters. The constructor
 * installs the menu as the toolbar's component popup, so creating it is enough.
 */
package com.brabeza.entry;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The filter toolbar's popup menu: it resets the filters.
 */
@SuppressWarnings("serial")
public class FilterMenu extends JPopupMenu {
    public FilterMenu(FilterToolBar toolBar) {
        JMenuItem reset = add(LocalizedText.getText("filter.reset"));
        reset.addActionListener(event -> toolBar.resetFilters());
        toolBar.setComponentPopupMenu(this);
    }
}
