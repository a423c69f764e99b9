/*
 * Message kinds and their wire ids. Confirm, id 1, is the one kind EncodeHandler leaves unencoded.
 */
package com.brinonex.net.message;

public enum GatewayMessageCode {
    Confirm(1),
    Heartbeat(2),
    Online(3),
    PushMsg(4);

    private final int messageId;

    GatewayMessageCode(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
