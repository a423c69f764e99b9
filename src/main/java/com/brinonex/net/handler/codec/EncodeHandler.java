/*
 * Writes each outgoing IGameMessage as one frame. The JSON body is gzipped when it is large
 * enough. It then goes through PayloadCodec for every message id except Confirm, and a 9-byte
 * header is put in front.
 */
package com.brinonex.net.handler.codec;

import com.brinonex.codec.GzipUtil;
import com.brinonex.codec.PayloadCodec;
import com.brinonex.config.GatewayConfig;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.IGameMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * 帧: int 总长度(含这4字节) | int messageId | byte 是否gzip压缩 | 消息体
 */
public class EncodeHandler extends MessageToByteEncoder<IGameMessage> {

    /**
     * 4 bytes of length, 4 bytes of message id and 1 flag byte.
     */
    public static final int HEADER_LENGTH = 9;

    private GatewayConfig config;

    public EncodeHandler(GatewayConfig config) {
        this.config = config;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, IGameMessage msg, ByteBuf out) throws Exception {
        int messageId = msg.getHeader().getMessageId();
        byte[] body = msg.body();
        // With a buffer size of 1024, a 1024-byte body is compressed and a 1023-byte body is not.
        boolean compress = body.length >= config.getBufferSize();
        if (compress) {
            body = GzipUtil.compress(body);
        }
        // 确认消息不加密
        if (messageId != GatewayMessageCode.Confirm.getMessageId()) {
            body = PayloadCodec.encodeBytes(body);
        }
        // The length counts the header itself and uses the body size after compression and
        // encoding, so a 20-byte body gives 29.
        out.writeInt(HEADER_LENGTH + body.length);
        out.writeInt(messageId);
        out.writeByte(compress ? 1 : 0);
        out.writeBytes(body);
    }
}
