package com.brabeza.entry;

/**
 * A filter the user picked in the toolbar; resetting the toolbar's combos clears it.
 */
public class FilterSelection {
}
