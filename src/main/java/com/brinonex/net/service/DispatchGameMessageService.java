/*
 * Acts on a decoded gateway message, chosen by its header id. A Confirm reply decrypts the
 * server's secret key with the configured RSA private key, gives the text to the shared
 * PayloadCipher as its key, then appends a heartbeat handler to the channel pipeline. Online and
 * PushMsg bodies go to the listener of the config's GatewayClient. Other ids, or a missing client
 * or listener, are ignored. Each cast holds when the message was built as GameMessageService
 * builds it for that id.
 */
package com.brinonex.net.service;

import android.util.Base64;

import com.brinonex.codec.PayloadCipher;
import com.brinonex.codec.RsaDecryptor;
import com.brinonex.config.GatewayConfig;
import com.brinonex.net.GatewayClient;
import com.brinonex.net.handler.HeartbeatHandler;
import com.brinonex.net.message.GameMessage;
import com.brinonex.net.message.GatewayMessageCode;
import com.brinonex.net.message.IGameMessage;
import com.brinonex.net.message.respone.ConfirmMsgResponse;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.impl.GameClientChannelContext;

import java.nio.charset.StandardCharsets;

public class DispatchGameMessageService {

    /**
     * Built eagerly and holds no fields of its own, so one instance serves every channel.
     */
    private static final DispatchGameMessageService INSTANCE = new DispatchGameMessageService();

    public static DispatchGameMessageService getInstance() {
        return INSTANCE;
    }

    public void callMethod(IGameMessage gameMessage, GameClientChannelContext channelContext, GatewayConfig config) throws Exception {
        int messageId = gameMessage.getHeader().getMessageId();
        if (messageId == GatewayMessageCode.Confirm.getMessageId()) {
            // 确认成功: 设置加密种子, 开始心跳
            String secretKey = ((ConfirmMsgResponse) gameMessage).getBodyObj().getSecretKey();
            // Stays null when the server sends no key, and the cipher is then given a null key.
            String seed = null;
            if (secretKey != null && !secretKey.isEmpty()) {
                // The key text and the configured private key are both Base64 with DEFAULT flags.
                // The decrypted bytes are read as UTF-8 text.
                byte[] seedBytes = RsaDecryptor.decrypt(Base64.decode(secretKey, Base64.DEFAULT), Base64.decode(config.getRsaPrivateKey(), Base64.DEFAULT));
                seed = new String(seedBytes, StandardCharsets.UTF_8);
            }
            PayloadCipher.getInstance().setKey(seed);
            HeartbeatHandler heartbeatHandler = new HeartbeatHandler();
            heartbeatHandler.setEnabled(true);
            // The heartbeat handler is appended here, after the cipher has its key.
            channelContext.getChannel().pipeline().addLast(heartbeatHandler);
            return;
        }
        // Confirm returns above, so it needs no client or listener.
        GatewayClient client = config.getClient();
        if (client == null || client.getListener() == null) {
            return;
        }
        Object bodyObj = ((GameMessage<?>) gameMessage).getBodyObj();
        if (messageId == GatewayMessageCode.Online.getMessageId()) {
            client.getListener().onOnline((OnlineEvent) bodyObj);
        } else if (messageId == GatewayMessageCode.PushMsg.getMessageId()) {
            client.getListener().onPushMessage((PushMsgEvent) bodyObj);
        }
    }
}
