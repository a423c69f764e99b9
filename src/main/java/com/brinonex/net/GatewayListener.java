/*
 * Receives gateway connection events: disconnects and reconnect requests from the client's
 * handlers, plus online and pushed-message events.
 */
package com.brinonex.net;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.PushMsgEvent;

public interface GatewayListener {
    void onDisconnect();

    void onReconnect();

    void onOnline(OnlineEvent onlineEvent);

    void onPushMessage(PushMsgEvent pushMsgEvent);
}
