/*
 * Pairs a ledger name with the FilterState to apply to it. Both fields are final and set only in
 * the constructor, and the FilterState is held as passed in.
 */
package com.brabeza.entry;

/**
 * A filter to apply to the view of a ledger.
 */
public class FilterEvent {
    private final String ledgerName;
    private final FilterState state;

    public FilterEvent(String ledgerName, FilterState state) {
        this.ledgerName = ledgerName;
        this.state = state;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public FilterState getState() {
        return state;
    }
}
