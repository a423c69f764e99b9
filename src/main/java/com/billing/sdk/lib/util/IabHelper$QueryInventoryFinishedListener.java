package com.billing.sdk.lib.util;

// Callback interface for when the inventory query is finished
public interface IabHelper$QueryInventoryFinishedListener {
    /**
     * Receives the query result together with the inventory it produced.
     */
    void onQueryInventoryFinished(IabResult result, Inventory inv);
}
