package com.billing.sdk.lib.util;

// Callback for when setup is done
public interface IabHelper$OnIabSetupFinishedListener {
    /**
     * Receives the result of the setup attempt, whether it succeeded or failed.
     */
    void onIabSetupFinished(IabResult result);
}
