/*
 * Hooks called when the main window refreshes and when it closes.
 */
package com.brabeza.entry;

/**
 * A part of the main window that is refreshed and closed with it.
 */
public interface Lifecycle {
    void onRefresh();

    void onClose();
}
