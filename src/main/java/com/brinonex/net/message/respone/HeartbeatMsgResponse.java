/*
 * Heartbeat reply whose JSON body gives the server time. Gson sets the field, and it stays 0 when
 * the reply's body is empty.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;

public class HeartbeatMsgResponse extends GameMessage<HeartbeatMsgResponse.Body> {

    public HeartbeatMsgResponse() {
        super(GatewayMessageCode.Heartbeat, Body.class, new Body());
    }

    public static class Body {
        private long serverTime;

        public long getServerTime() {
            return serverTime;
        }
    }
}
