/*
 * Last inbound step. It gets a fresh response object for the package's message id, gives it the
 * received header, fills it from the body bytes and fires the typed message on.
 */
package com.brinonex.net.handler.codec;

import com.brinonex.net.message.GameMessagePackage;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.service.GameMessageService;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class ResponseHandler extends ChannelInboundHandlerAdapter {

    private GameMessageService messageService;

    public ResponseHandler(GameMessageService messageService) {
        this.messageService = messageService;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        GameMessagePackage gameMessagePackage = (GameMessagePackage) msg;
        // The service decides which concrete response class a message id maps to.
        IGameMessage gameMessage = messageService.getResponseInstanceByMessageId(gameMessagePackage.getHeader().getMessageId());
        // The received header replaces the one the response's constructor built from its message
        // code.
        gameMessage.setHeader(gameMessagePackage.getHeader());
        gameMessage.read(gameMessagePackage.getBody());
        ctx.fireChannelRead(gameMessage);
    }
}
