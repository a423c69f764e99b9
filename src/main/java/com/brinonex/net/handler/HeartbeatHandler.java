/*
 * Sends a heartbeat request every 60 seconds while the channel is active. When enabled, it
 * consumes heartbeat replies and prints the client time, the server time and the time since the
 * last request. When disabled, every message passes through untouched, and non-heartbeat messages
 * always pass on. Scheduling starts as soon as the handler joins a pipeline, whatever the enabled
 * flag says.
 */
package com.brinonex.net.handler;

import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.message.request.HeartbeatMsgRequest;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.TimeUnit;

public class HeartbeatHandler extends ChannelInboundHandlerAdapter {

    private boolean enabled;
    /**
     * Set each time a heartbeat is sent; stays 0 until the first one goes out 60 seconds after the
     * handler is added.
     */
    private long lastHeartbeatTime;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        if (!enabled) {
            ctx.fireChannelRead(msg);
            return;
        }
        IGameMessage gameMessage = (IGameMessage) msg;
        if (gameMessage.getHeader().getMessageId() == GatewayMessageCode.Heartbeat.getMessageId()) {
            // A heartbeat message must be a HeartbeatMsgResponse, which carries the server time.
            HeartbeatMsgResponse heartbeatMsgResponse = (HeartbeatMsgResponse) msg;
            Long clientTime = System.currentTimeMillis();


            System.out.println("心跳客户端时间:" + System.currentTimeMillis());
            System.out.println("心跳服务器端时间:" + heartbeatMsgResponse.getBodyObj().getServerTime());
            System.out.println("网络延时:" + (clientTime - lastHeartbeatTime) + "ms");

        } else {
            ctx.fireChannelRead(msg);
        }
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        HeartbeatMsgRequest heartbeatMsgRequest = new HeartbeatMsgRequest();
        scheduleHeartbeat(ctx, heartbeatMsgRequest);

    }

    public void scheduleHeartbeat(final ChannelHandlerContext ctx, final HeartbeatMsgRequest heartbeatMsgRequest) {
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                if (ctx.channel().isActive()) {
                    ctx.writeAndFlush(heartbeatMsgRequest);

                    // Each run schedules the next only while the channel is active, so the chain
                    // stops for good once the channel goes inactive.
                    scheduleHeartbeat(ctx, heartbeatMsgRequest);

                    lastHeartbeatTime = System.currentTimeMillis();
                }
            }
        }, 60, TimeUnit.SECONDS);

    }
}
