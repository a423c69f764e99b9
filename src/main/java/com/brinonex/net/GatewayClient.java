/*
 * Keeps one TCP connection to a game gateway with Netty and reports its life to a GatewayListener.
 * start builds a fresh GatewayConfig from the gateway info, links it back to this client, sets up
 * the event loop and pipeline and connects. A successful connect sends a confirm request carrying
 * the token; a failed one asks the listener to reconnect after 3 seconds. shutdown clears the
 * config's client reference before closing, and the connect listener and GameMessageHandler check
 * it, so a closed session no longer calls the listener.
 */
package com.brinonex.net;

import com.brinonex.config.GatewayConfig;
import com.brinonex.net.handler.codec.DecodeHandler;
import com.brinonex.net.handler.codec.EncodeHandler;
import com.brinonex.net.handler.codec.ResponseHandler;
import com.brinonex.net.message.request.ConfirmMesgRequest;
import com.brinonex.net.service.DispatchGameMessageService;
import com.brinonex.net.service.GameMessageService;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

public class GatewayClient {

    private GatewayConfig config;

    private GameMessageService messageService;

    private DispatchGameMessageService dispatchService;

    private EventLoopGroup eventLoop;

    private Channel channel;

    private Bootstrap bootstrap;

    private GatewayListener listener;

    /**
     * Runs on the event loop when a connect attempt finishes and reads the config field at that
     * moment, so it uses whatever start last installed.
     */
    private ChannelFutureListener connectListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            handleComplete(future);
        }

        public void handleComplete(ChannelFuture channelFuture) throws Exception {
            if (channelFuture.isSuccess()) {
                ConfirmMesgRequest confirmMesgRequest = new ConfirmMesgRequest();
                confirmMesgRequest.getBodyObj().setToken(config.getToken());
                channel.writeAndFlush(confirmMesgRequest);
                //写入sessionid
                setSessionId(sessionId);
            } else {
                // 连接失败: 3秒后请监听器重连, 同 GameMessageHandler.exceptionCaught
                final GatewayConfig failedConfig = config;
                // The retry runs on the failed channel's own event loop; a shutdown in the
                // meantime sets the client in failedConfig to null, so no reconnect is requested.
                channelFuture.channel().eventLoop().schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (failedConfig.getClient() != null && listener != null) {
                            listener.onReconnect();
                        }
                    }
                }, 3, TimeUnit.SECONDS);
            }
        }
    };
    private int sessionId = -1;

    public void setListener(GatewayListener listener) {
        this.listener = listener;
    }

    public GatewayListener getListener() {
        return listener;
    }

    /**
     * A running event loop is shut down first, so each call replaces the previous connection
     * rather than adding a second one.
     */
    public void start(NetGatewayInfo netGatewayInfo) {
        if (null != eventLoop) {
            shutdown();
        }

        this.config = new GatewayConfig();

        // With null info the client keeps a fresh empty config and starts no new event loop or
        // connection.
        if (netGatewayInfo == null) return;

        this.config.setHost(netGatewayInfo.ip);
        this.config.setPort(netGatewayInfo.port);
        this.config.setToken(netGatewayInfo.token);
        this.config.setRsaPrivateKey(netGatewayInfo.rsaPrivateKey);

        this.messageService = GameMessageService.getInstance();
        this.dispatchService = DispatchGameMessageService.getInstance();

        // Linking the config back to this client lets the handlers reach the listener; shutdown
        // undoes the link.
        this.config.setClient(this);

        initBootstrap();
    }

    private void initBootstrap() {
        this.eventLoop = new NioEventLoopGroup();
        this.bootstrap = new Bootstrap();
        this.bootstrap.channel(NioSocketChannel.class).group(eventLoop);

        this.bootstrap.option(ChannelOption.TCP_NODELAY, true);
        this.bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        this.bootstrap.option(ChannelOption.SO_TIMEOUT, 20);

        this.bootstrap.handler(new ChannelInitializer() {
            @Override
            protected void initChannel(Channel channel) throws Exception {
                initPipeline((SocketChannel) channel);
            }

            protected void initPipeline(SocketChannel channel) throws Exception {
                // EncodeHandler handles outbound messages. Inbound bytes are cut into frames whose
                // first 4 bytes give the whole frame length including those 4 bytes, up to 4 MiB,
                // with nothing stripped; e.g. a length of 20 yields a 20-byte frame that starts
                // with the length. Frames then pass DecodeHandler, ResponseHandler and
                // GameMessageHandler in that order.
                channel.pipeline().addLast("EncodeHandler", new EncodeHandler(config)).addLast(new LengthFieldBasedFrameDecoder(4 * 1024 * 1024, 0, 4, -4, 0)).addLast("DecodeHandler", new DecodeHandler()).addLast("responseHandler", new ResponseHandler(messageService)).addLast(new com.brinonex.net.handler.GameMessageHandler(dispatchService, config));
            }
        });

        this.connect();
    }

    public void connect() {
        try {
            ChannelFuture future = bootstrap.connect(new InetSocketAddress(this.config.getHost(), this.config.getPort()));
            // The channel is taken from the future before the connect completes, so isConnected
            // stays false until it becomes active.
            channel = future.channel();
            future.addListener(this.connectListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return channel != null && channel.isActive();
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
        isConnected();
    }


    public void shutdown() {
        // Acts only on a live event loop, so repeated calls do nothing.
        if (null != eventLoop && !eventLoop.isShutdown()) {
            TimeUnit unit = TimeUnit.SECONDS;
            //主动关闭, 旧连接不再通知监听器
            config.setClient(null);
            // Closing fires channelInactive, which by then finds no client and so does not call
            // onDisconnect.
            if (channel != null)
                channel.close();
            // Waits for a 5-second quiet period with no new tasks, but stops after 30 seconds at
            // most.
            eventLoop.shutdownGracefully(5, 30, unit);

        }
    }
}
