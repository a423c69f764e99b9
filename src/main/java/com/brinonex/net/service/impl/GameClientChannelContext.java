/*
 * Holds the Netty channel a client context is built with and hands it out through getChannel.
 */
package com.brinonex.net.service.impl;

import com.brinonex.config.GatewayConfig;
import com.brinonex.net.message.IGameMessage;

import io.netty.channel.Channel;

public class GameClientChannelContext {

    private Channel channel;

    public GameClientChannelContext(Channel channel, IGameMessage request, GatewayConfig config) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
}
