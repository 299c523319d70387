/*
 * Keeps one shared instance for each option index from 0 to 4, and the private constructor allows
 * no others, so units can be compared by identity.
 */
package com.brabeza;

/**
 * The unit of a quantity: one of the entry form's unit options, by its index.
 */
public final class Unit {
    private static final Unit[] units = {new Unit(0), new Unit(1), new Unit(2), new Unit(3), new Unit(4)};

    private final int index;

    private Unit(int index) {
        this.index = index;
    }

    /** Returns the unit of the option at index; an index outside the options throws. */
    public static Unit getInstance(int index) {
        return units[index];
    }

    public int getIndex() {
        return index;
    }
}
