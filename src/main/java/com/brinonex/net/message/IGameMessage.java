/*
 * What the codec handlers need: a settable header and conversion of the body to and from bytes.
 */
package com.brinonex.net.message;

public interface IGameMessage {

    GameMessageHeader getHeader();

    void setHeader(GameMessageHeader header);

    // 读取消息体(JSON)
    void read(byte[] body);

    // 消息体(JSON), 没有消息体时为空数组
    byte[] body();
}
