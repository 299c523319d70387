/*
 * The ordinals index the filter value lists, so reordering these constants shifts every stored
 * value.
 */
package com.brabeza.entry;

/**
 * The fields of the filter toolbar, in the order of its filter values.
 */
public enum FilterField {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
