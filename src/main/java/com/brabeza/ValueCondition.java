/*
 * The constant names are written into a range's text form and read back by valueOf.
 */
package com.brabeza;

/**
 * How a date range selects dates.
 */
public enum ValueCondition {
    IS_ANY_VALUE, IS_BETWEEN, IS_NOT_BETWEEN, IS_BEFORE, IS_AFTER
}
