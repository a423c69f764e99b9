/*
 * Immutable header holding only the integer message id of a frame.
 */
package com.brinonex.net.message;

public class GameMessageHeader {

    private final int messageId;

    public GameMessageHeader(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageId() {
        return messageId;
    }
}
