/*
 * The result of DecodeHandler, holding the header and the already inflated body bytes.
 * ResponseHandler reads it to build a typed message.
 */
package com.brinonex.net.message;

// 解码后的一帧: 消息头和(已解压的)消息体
public class GameMessagePackage {

    private final GameMessageHeader header;
    private final byte[] body;

    public GameMessagePackage(GameMessageHeader header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    public GameMessageHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }
}
