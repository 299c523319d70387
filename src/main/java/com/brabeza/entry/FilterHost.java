package com.brabeza.entry;

/**
 * The window whose view a filter toolbar narrows.
 */
public interface FilterHost {
    /** Refreshes the view after the toolbar changed its filter; reset is true when the filter was cleared. */
    void filterChanged(boolean reset, FilterToolBar toolBar);
}
