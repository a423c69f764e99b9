/*
 * Stand-in of the socket gateway that com.brinonex.net.GatewayClient talks to (test scope): netty TCP on 127.0.0.1:18557.
 * Frame: int total length (with these 4 bytes) | int messageId | byte gzip flag | JSON body.
 * Answers Confirm (1) with confirmAnswer ({}, no key) and Heartbeat (2) with the server time; push() sends a frame to every linked client.
 */
package com.ralbero.etecn.stub;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GatewayServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18557;
    public static final int CONFIRM = 1, HEARTBEAT = 2;
    private static final int GZIP_FROM = 2048;
    /** Frames the clients sent: {messageId, JSON body}. */
    public static final BlockingQueue<Object[]> RECEIVED = new LinkedBlockingQueue<>();
    /** Body of the answer to Confirm; a test may put a secretKey in it. */
    public static volatile String confirmAnswer = "{}";
    private static final ChannelGroup CLIENTS = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    private static Channel server;

    private GatewayServer() {
    }

    public static synchronized void start() throws InterruptedException {
        if (server != null) return;
        NioEventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("stub-gateway", true));
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        CLIENTS.add(ch);
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(4 * 1024 * 1024, 0, 4, -4, 0), new Reader());
                    }
                }).bind(HOST, PORT).sync().channel();
    }

    /** Sends one frame to every linked client; bodies from 2 KiB on go gzipped, as the client does. */
    public static void push(int messageId, String json) throws IOException {
        for (Channel ch : CLIENTS) send(ch, messageId, json);
    }

    /** Closes the link of every client (the gateway dropping them). */
    public static void closeClients() {
        CLIENTS.close().awaitUninterruptibly();
    }

    /** Resets the link of every client (RST: an error on the client's side, not a clean close). */
    public static void resetClients() {
        for (Channel ch : CLIENTS) ch.config().setOption(ChannelOption.SO_LINGER, 0);
        closeClients();
    }

    private static void send(Channel ch, int messageId, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        boolean gzip = body.length >= GZIP_FROM;
        if (gzip) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream z = new GZIPOutputStream(out)) {
                z.write(body);
            }
            body = out.toByteArray();
        }
        ByteBuf frame = ch.alloc().buffer(9 + body.length);
        frame.writeInt(9 + body.length).writeInt(messageId).writeByte(gzip ? 1 : 0).writeBytes(body);
        ch.writeAndFlush(frame);
    }

    private static final class Reader extends SimpleChannelInboundHandler<ByteBuf> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf frame) throws Exception {
            frame.skipBytes(4);
            int messageId = frame.readInt();
            boolean gzip = frame.readByte() == 1;
            byte[] body = new byte[frame.readableBytes()];
            frame.readBytes(body);
            if (gzip) body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            RECEIVED.add(new Object[]{messageId, new String(body, StandardCharsets.UTF_8)});
            if (messageId == CONFIRM) send(ctx.channel(), CONFIRM, confirmAnswer);
            else if (messageId == HEARTBEAT) send(ctx.channel(), HEARTBEAT, "{\"serverTime\":" + System.currentTimeMillis() + "}");
        }
    }
}
