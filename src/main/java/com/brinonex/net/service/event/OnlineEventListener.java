/*
 * Callback for each OnlineEvent. It has a single method, so a lambda can implement it.
 */
package com.brinonex.net.service.event;

public interface OnlineEventListener {
    void onlineEvent(OnlineEvent event);
}
