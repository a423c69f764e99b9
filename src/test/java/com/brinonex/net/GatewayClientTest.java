/*
 * Runs GatewayClient against the local GatewayServer at its host and port and checks the protocol:
 * the confirm frame with the token, the heartbeat, the RSA-wrapped seed for the AES key, push
 * delivery, reconnect and disconnect reporting. Listener callbacks land in a blocking queue and
 * frames the server receives land in GatewayServer.RECEIVED, so tests poll both with timeouts.
 * Shared server state (RECEIVED, confirmAnswer) is reset in setUp or in finally so tests don't see
 * each other's frames, and tearDown shuts the client down after each test.
 */
package com.brinonex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinonex.codec.AesCipher;
import com.brinonex.codec.PayloadCodec;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.PushMsgEvent;
import com.ralbero.etecn.stub.GatewayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/** The gateway client as the LD SDK drives it, against the gateway stand-in (GatewayServer). Robolectric: one stand-in for all tests. */
@RunWith(RobolectricTestRunner.class)
public class GatewayClientTest {
    /**
     * Message types passed to GatewayServer.push for online-state and push-message frames.
     */
    private static final int ONLINE = 3, PUSH_MSG = 4;
    /**
     * Thread-safe queue: listener methods may run on the client's own threads, and tests wait on
     * it with poll timeouts.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final GatewayClient client = new GatewayClient();
    private final NetGatewayInfo info = new NetGatewayInfo();

    private final GatewayListener listener = new GatewayListener() {
        @Override
        public void onDisconnect() {
            events.add("disconnect");
        }

        @Override
        public void onReconnect() {
            events.add("reconnect");
        }

        @Override
        public void onOnline(OnlineEvent onlineEvent) {
            events.add(onlineEvent);
        }

        @Override
        public void onPushMessage(PushMsgEvent pushMsgEvent) {
            events.add(pushMsgEvent);
        }
    };

    @Before
    public void setUp() throws Exception {
        GatewayServer.start();
        // Cleared before each test so frames left over from an earlier connection aren't taken as
        // this test's.
        GatewayServer.RECEIVED.clear();
        info.ip = GatewayServer.HOST;
        info.port = GatewayServer.PORT;
        // nanoTime gives each test its own token, so a confirm from one test can't match another
        // test's expected body.
        info.token = "tok-" + System.nanoTime();
        info.rsaPrivateKey = "";
        client.setListener(listener);
    }

    @After
    public void tearDown() {
        // Runs after every test so no client keeps its connection into the next one.
        client.shutdown();
    }

    /** Connects and sends the confirm frame first; start(null) connects nowhere. */
    private void connect() throws Exception {
        // A null info must leave the client unconnected; the real start comes next.
        client.start(null);
        assertFalse(client.isConnected());
        client.start(info);
        // The confirm has to be the first frame received, within 5 s; each entry is [type, body].
        Object[] first = GatewayServer.RECEIVED.poll(5, TimeUnit.SECONDS);
        assertNotNull("no confirm frame", first);
        assertEquals(GatewayServer.CONFIRM, first[0]);
        assertEquals("{\"token\":\"" + info.token + "\"}", first[1]);
    }

    @Test
    public void startConnectsAndSendsConfirmWithToken() throws Exception {
        connect();
        assertTrue(client.isConnected());
    }

    @Test
    public void heartbeatGoesOutAfterConfirmAndItsAnswerReachesTheHandler() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // System.out is redirected because the heartbeat answer is checked through printed lines;
        // the original stream is restored in finally.
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            connect();
            // Waits up to 70 s, one 60 s heartbeat period plus slack.
            Object[] heartbeat = GatewayServer.RECEIVED.poll(70, TimeUnit.SECONDS);
            assertNotNull("no heartbeat within its 60 s period", heartbeat);
            assertEquals(GatewayServer.HEARTBEAT, heartbeat[0]);
            // The heartbeat request carries an empty body.
            assertEquals("", heartbeat[1]);
            // Polls up to 100 × 50 ms = 5 s for the latency line before asserting on the whole
            // output.
            for (int i = 0; i < 100 && !seen.toString("UTF-8").contains("网络延时:"); i++) Thread.sleep(50);
            // The server time must appear as 13 digits, the width of a millisecond timestamp,
            // before the latency line.
            assertTrue(seen.toString("UTF-8"), seen.toString("UTF-8").matches("(?s).*心跳服务器端时间:\\d{13}.*网络延时:.*"));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void confirmWithSecretKeySetsTheSeedAndStillStartsHeartbeat() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key lets PKCS#1 padding fit the short seed into one block.
        generator.initialize(1024);
        KeyPair keyPair = generator.generateKeyPair();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, keyPair.getPublic());
        // secretKey is the seed encrypted with the public key and Base64-encoded, which is the
        // form the confirm answer carries.
        String secretKey = Base64.getEncoder().encodeToString(rsa.doFinal("seed-1".getBytes(StandardCharsets.UTF_8)));
        // The client gets the matching private key in its encoded PKCS#8 form, Base64-encoded.
        info.rsaPrivateKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        // A static server field: the next confirm answer carries the secret key, and finally
        // resets it so later tests get a plain {} answer.
        GatewayServer.confirmAnswer = "{\"secretKey\":\"" + secretKey + "\"}";
        try {
            connect();
            // A heartbeat pushed right after the key exchange shows that heartbeat handling still
            // starts once the seed is set.
            GatewayServer.push(GatewayServer.HEARTBEAT, "{\"serverTime\":1234567890123}");
            for (int i = 0; i < 100 && !seen.toString("UTF-8").contains("网络延时:"); i++) Thread.sleep(50);
            assertTrue(seen.toString("UTF-8"), seen.toString("UTF-8").contains("心跳服务器端时间:1234567890123"));
            // what the gateway gets: the IV, then "{}" in AES/CBC under the key made from the seed
            byte[] sent = PayloadCodec.encodeString("{}");
            // createKey is private, so reflection builds the same key the client derives from the
            // seed.
            java.lang.reflect.Method createKey = AesCipher.class.getDeclaredMethod("createKey", String.class);
            createKey.setAccessible(true);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Bytes 0–15 are taken as the IV, which matches AES's 16-byte block; the ciphertext
            // runs from byte 16 to the end.
            aes.init(Cipher.DECRYPT_MODE, (java.security.Key) createKey.invoke(null, "seed-1"), new IvParameterSpec(sent, 0, 16));
            assertEquals("{}", new String(aes.doFinal(sent, 16, sent.length - 16), StandardCharsets.UTF_8));
        } finally {
            GatewayServer.confirmAnswer = "{}";
            System.setOut(out);
        }
    }

    @Test
    public void aFailedConnectAsksTheListenerToReconnect() throws Exception {
        // Nothing is expected to listen on port 1, so the failed connect must come out as
        // onReconnect within 10 s and leave the client unconnected.
        info.port = 1;
        client.start(info);
        assertEquals("reconnect", events.poll(10, TimeUnit.SECONDS));
        assertFalse(client.isConnected());
    }

    @Test
    public void pushesReachTheListenerAndAnUnknownMessageLeavesTheLinkUp() throws Exception {
        connect();
        // Type 99 is sent first; since the next polled event has to be the online one, the unknown
        // type produced no listener event.
        GatewayServer.push(99, "{}");
        GatewayServer.push(ONLINE, "{\"offlineDesc\":\"您的账号已在其他设备登录\"}");
        Object online = events.poll(5, TimeUnit.SECONDS);
        assertEquals("您的账号已在其他设备登录", ((OnlineEvent) online).getOfflineDesc());

        StringBuilder content = new StringBuilder();
        while (content.length() < 3000) content.append("公告内容 ");
        GatewayServer.push(PUSH_MSG, "{\"msgbody\":{\"title\":\"公告\",\"content\":\"" + content + "\",\"imgurl\":\"http://127.0.0.1:18556/n.png\","
                + "\"linkurl\":\"http://127.0.0.1:18556/notice\",\"type\":2}}");
        PushMsgEvent.MsgBody body = ((PushMsgEvent) events.poll(5, TimeUnit.SECONDS)).getMsgbody();
        assertEquals("公告", body.getTitle());
        assertEquals(content.toString(), body.getContent());
        assertEquals("http://127.0.0.1:18556/n.png", body.getImgurl());
        assertEquals("http://127.0.0.1:18556/notice", body.getLinkurl());
        // Joining with "" compares the type as text, whatever getType returns.
        assertEquals("2", body.getType() + "");
        // Neither the unknown type nor the large body dropped the connection.
        assertTrue(client.isConnected());
    }

    @Test
    public void serverCloseGivesDisconnectButShutdownDoesNotLoop() throws Exception {
        connect();
        // A close from the server side must produce onDisconnect and leave the client unconnected.
        GatewayServer.closeClients();
        assertEquals("disconnect", events.poll(5, TimeUnit.SECONDS));
        assertFalse(client.isConnected());

        // This listener restarts the client on every disconnect, so if shutdown fired onDisconnect
        // the client would reconnect and send a fresh confirm.
        client.setListener(new GatewayListener() {
            @Override
            public void onDisconnect() {
                events.add("disconnect");
                client.start(info);
            }

            @Override
            public void onReconnect() {
            }

            @Override
            public void onOnline(OnlineEvent onlineEvent) {
            }

            @Override
            public void onPushMessage(PushMsgEvent pushMsgEvent) {
            }
        });
        connect();
        client.shutdown();
        // Waits up to 100 × 20 ms = 2 s for shutdown to take effect.
        for (int i = 0; i < 100 && client.isConnected(); i++) Thread.sleep(20);
        assertFalse(client.isConnected());
        // No frame for 1 s and no queued event: shutdown neither reported a disconnect nor
        // reconnected.
        assertNull(GatewayServer.RECEIVED.poll(1, TimeUnit.SECONDS));
        assertNull(events.poll());
    }
}
