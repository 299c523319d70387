/*
 * Wraps the name of one resource; FilterContext.getResources makes one for each distinct name in
 * the ledger.
 */
package com.brabeza;

/**
 * A resource named by the entries of a ledger.
 */
public class ResourceEntry {
    private final String name;

    public ResourceEntry(String name) {
        this.name = name;
    }

    /** Returns the resource's name. */
    public String getName() {
        return name;
    }
}
