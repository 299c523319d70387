/*
 * Callback for code that must react when the current ledger, the list of ledgers, or the resource
 * entries change.
 */
package com.brabeza.entry;

import java.util.List;

import com.brabeza.Ledger;
import com.brabeza.ResourceEntry;

/**
 * Told when the ledgers or their resources change.
 */
public interface FilterChangeListener {
    void onFilterChanged(Ledger ledger, List<Ledger> ledgers);

    void onResourcesChanged(List<ResourceEntry> resources);
}
