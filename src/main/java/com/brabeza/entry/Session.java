/*
 * A single shared instance that stores no ledger itself and reads AppConfig.getDocument on every
 * call, so it reflects whichever document is current.
 */
package com.brabeza.entry;

import com.brabeza.Ledger;

/**
 * The user's session: the ledger open in the main window.
 */
public class Session {
    private static final Session session = new Session();

    public static Session getInstance() {
        return session;
    }

    /** Returns the open ledger. */
    public Ledger getLedger() {
        return AppConfig.getDocument();
    }
}
