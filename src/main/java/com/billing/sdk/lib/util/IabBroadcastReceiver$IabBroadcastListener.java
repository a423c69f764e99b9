package com.billing.sdk.lib.util;

/** Listener notified when a broadcast has been received. */
public interface IabBroadcastReceiver$IabBroadcastListener {
    /**
     * Carries no data; it only signals that a broadcast arrived.
     */
    void receivedBroadcast();
}
