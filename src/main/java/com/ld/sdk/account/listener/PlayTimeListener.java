/*
 * Listener called with one integer parameter named seconds.
 */
package com.ld.sdk.account.listener;

public interface PlayTimeListener {
    void callback(int seconds);
}
