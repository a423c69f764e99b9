/*
 * Reply to Confirm. Gson fills secretKey from the JSON body, and an empty body leaves it null, so
 * the caller reads it through getSecretKey.
 */
package com.brinonex.net.message.respone;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;

public class ConfirmMsgResponse extends GameMessage<ConfirmMsgResponse.Body> {

    public ConfirmMsgResponse() {
        super(GatewayMessageCode.Confirm, Body.class, new Body());
    }

    public static class Body {
        // Base64(RSA(AES种子)), 没有时不加密
        private String secretKey;

        public String getSecretKey() {
            return secretKey;
        }
    }
}
