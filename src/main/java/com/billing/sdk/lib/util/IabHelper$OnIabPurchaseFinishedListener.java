package com.billing.sdk.lib.util;

// Callback interface for when a purchase is finished
public interface IabHelper$OnIabPurchaseFinishedListener {
    /**
     * Takes the result first, then the purchase, unlike the consume callback.
     */
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
