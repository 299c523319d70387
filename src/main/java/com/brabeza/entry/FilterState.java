/*
 * Holds a filter's name and its values, with one value per FilterField ordinal. The constructor
 * and setValues copy the given list, so later changes by the caller don't reach the state.
 * getValues returns the held list itself, while copyValues returns a separate one.
 */
package com.brabeza.entry;

import java.util.ArrayList;

/**
 * A named filter: the toolbar's values, one for each FilterField.
 */
public class FilterState {
    private String name;
    private ArrayList<String> values;

    public FilterState(String name, ArrayList<String> values) {
        this.name = name;
        this.values = new ArrayList<String>(values);
    }

    /** Returns the name. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /** Returns the values held. */
    public ArrayList<String> getValues() {
        return values;
    }

    /** Returns a copy of the values. */
    public ArrayList<String> copyValues() {
        return new ArrayList<String>(values);
    }

    /** Tells whether the filter holds no values. */
    public boolean isEmpty() {
        return values.isEmpty();
    }
}
