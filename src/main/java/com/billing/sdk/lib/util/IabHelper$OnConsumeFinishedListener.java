package com.billing.sdk.lib.util;

/**
 * Callback that notifies when a consumption operation finishes.
 */
public interface IabHelper$OnConsumeFinishedListener {
    /**
     * Called to notify that a consumption has finished.
     *
     * @param purchase The purchase that was (or was to be) consumed.
     * @param result   The result of the consumption operation.
     */
    void onConsumeFinished(Purchase purchase, IabResult result);
}
