/*
 * Turns one inbound frame buffer into a GameMessagePackage. It reads the message id and the gzip
 * flag, copies the remaining bytes as the body, inflates the body when flagged, and fires the
 * package down the pipeline.
 */
package com.brinonex.net.handler.codec;

import com.brinonex.codec.GzipUtil;
import com.brinonex.net.message.GameMessageHeader;
import com.brinonex.net.message.GameMessagePackage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

// 一帧(含长度字段)解成消息头和消息体, 帧格式见 EncodeHandler
public class DecodeHandler extends ChannelInboundHandlerAdapter {

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        ByteBuf frame = (ByteBuf) msg;
        GameMessagePackage gameMessagePackage;
        try {
            // The total length field is skipped. The body is every byte left after the 9 header
            // bytes.
            frame.skipBytes(4);
            GameMessageHeader header = new GameMessageHeader(frame.readInt());
            boolean compress = frame.readByte() == 1;
            byte[] body = new byte[frame.readableBytes()];
            frame.readBytes(body);
            gameMessagePackage = new GameMessagePackage(header, compress ? GzipUtil.decompress(body) : body);
        } finally {
            // Released in finally, so the buffer is freed even when reading or decompressing
            // throws. The body has already been copied out by then.
            frame.release();
        }
        ctx.fireChannelRead(gameMessagePackage);
    }
}
