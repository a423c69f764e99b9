/*
 * Event payload with one readable offline description; there is no setter.
 */
package com.brinonex.net.service.event;

public class OnlineEvent {

    private String offlineDesc;

    public String getOfflineDesc() {
        return offlineDesc;
    }
}
