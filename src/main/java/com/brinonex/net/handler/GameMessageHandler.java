/*
 * Last inbound stage of the gateway pipeline: it passes heartbeat messages on and sends every
 * other decoded message to the dispatch service with a new channel context. When the connection
 * drops it calls onDisconnect. After an error it waits 3 seconds and asks for a reconnect if the
 * channel is still down. Both calls go through config.getClient(), so a client that was shut down
 * on purpose gets neither.
 */
package com.brinonex.net.handler;

import com.brinonex.config.GatewayConfig;
import com.brinonex.net.GatewayClient;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.impl.GameClientChannelContext;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.TimeUnit;

public class GameMessageHandler extends ChannelInboundHandlerAdapter {

    private DispatchGameMessageService dispatchService;
    private GatewayConfig config;

    public GameMessageHandler(DispatchGameMessageService dispatchService, GatewayConfig config) {
        this.dispatchService = dispatchService;
        this.config = config;
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        System.out.println("连接断开 " + ctx.channel().isActive());
        ctx.channel().close();
        if (null != config) {
            GatewayClient client = config.getClient();
            if (client != null && client.getListener() != null)
                client.getListener().onDisconnect();
        }

        System.out.println("连接断开 " + ctx.executor().toString());
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // Earlier handlers must already have decoded the frame into an IGameMessage; any other
        // object fails this cast.
        IGameMessage gameMessage = (IGameMessage) msg;
        if (gameMessage.getHeader().getMessageId() == GatewayMessageCode.Heartbeat.getMessageId()) {
            // Heartbeats go to the next handler instead of being dispatched.
            ctx.fireChannelRead(msg);

        } else {
            GameClientChannelContext channelContext = new GameClientChannelContext(ctx.channel(), gameMessage, config);
            dispatchService.callMethod(gameMessage, channelContext, config);
        }
    }

    @Override
    public void exceptionCaught(final ChannelHandlerContext ctx, Throwable cause) throws Exception {
        System.out.println("服务异常: " + cause + "  ctx " + ctx.handler().toString());

        // The 3-second delay lets the close finish; a reconnect is requested only if the channel
        // is then inactive and the client is still linked.
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                if (!ctx.channel().isActive() && config != null) {
                    GatewayClient client = config.getClient();
                    if (client != null && client.getListener() != null)
                        client.getListener().onReconnect();
                }
            }
        }, 3, TimeUnit.SECONDS);

    }


}
