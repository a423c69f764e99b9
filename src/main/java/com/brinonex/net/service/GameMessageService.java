/*
 * Maps a server message id to an empty message object to be filled. Confirm and Heartbeat have
 * their own response classes, while Online and PushMsg use a generic GameMessage typed by their
 * event class.
 */
package com.brinonex.net.service;

import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.message.respone.ConfirmMsgResponse;
import com.brinonex.net.message.respone.HeartbeatMsgResponse;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.PushMsgEvent;

public class GameMessageService {

    private static final GameMessageService INSTANCE = new GameMessageService();

    public static GameMessageService getInstance() {
        return INSTANCE;
    }

    // 服务器消息id对应的消息实例
    public IGameMessage getResponseInstanceByMessageId(int messageId) {
        if (messageId == GatewayMessageCode.Confirm.getMessageId()) {
            return new ConfirmMsgResponse();
        } else if (messageId == GatewayMessageCode.Heartbeat.getMessageId()) {
            return new HeartbeatMsgResponse();
        } else if (messageId == GatewayMessageCode.Online.getMessageId()) {
            // The event class given here is the type DispatchGameMessageService later casts the
            // body to.
            return new GameMessage<>(GatewayMessageCode.Online, OnlineEvent.class, null);
        } else if (messageId == GatewayMessageCode.PushMsg.getMessageId()) {
            return new GameMessage<>(GatewayMessageCode.PushMsg, PushMsgEvent.class, null);
        }
        // An id outside the four branches throws instead of returning null, so callers must expect
        // IllegalArgumentException for unknown ids.
        throw new IllegalArgumentException("unknown messageId " + messageId);
    }
}
