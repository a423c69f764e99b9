/*
 * Heartbeat request with no body object, so it goes out with an empty body.
 */
package com.brinonex.net.message.request;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;

public class HeartbeatMsgRequest extends GameMessage<Void> {

    public HeartbeatMsgRequest() {
        super(GatewayMessageCode.Heartbeat, Void.class, null);
    }
}
