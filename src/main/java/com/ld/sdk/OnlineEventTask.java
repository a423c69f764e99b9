/*
 * A Runnable that calls showLoginTips with true and the event's offline description on the SDK
 * held by the online listener.
 */
package com.ld.sdk;

import com.brinonex.net.service.event.OnlineEvent;

class OnlineEventTask implements Runnable {
    final ServerOnlineListener outer;
    final OnlineEvent event;

    OnlineEventTask(ServerOnlineListener outer, OnlineEvent event) {
        this.outer = outer;
        this.event = event;
    }

    @Override
    public void run() {
        outer.sdk.showLoginTips(true, event.getOfflineDesc());
    }
}
