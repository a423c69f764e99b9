/*
 * Confirm request whose JSON body carries the token. The body object exists from construction, so
 * a caller only sets the token before sending.
 */
package com.brinonex.net.message.request;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;

public class ConfirmMesgRequest extends GameMessage<ConfirmMesgRequest.Body> {

    public ConfirmMesgRequest() {
        super(GatewayMessageCode.Confirm, Body.class, new Body());
    }

    public static class Body {
        private String token;

        public void setToken(String token) {
            this.token = token;
        }
    }
}
