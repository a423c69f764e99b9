/*
 * Exercises the content calls of a logged-in account against the stub servers: lists and counters,
 * receiving and caching gifts, image upload through the OSS endpoint, and the gateway keep-alive.
 * Each callback passes up to three arguments to keep, which stores them in got. next waits until
 * slot 0 is set, returns a copy and clears the array, so every call must be matched by one next
 * before the following call. setUp inits and logs in a fresh account and starts the report server
 * before each test.
 */
package com.ld.sdk.account;

import static com.ld.sdk.account.LdAccountTest.API;
import static com.ralbero.etecn.LdTestHost.await;
import static com.ld.sdk.account.LdAccountTest.initAndLogin;
import static com.ld.sdk.account.LdAccountTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.ld.sdk.account.api.result.BubbleBean;
import com.ld.sdk.account.api.result.GameInfoBean;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ralbero.etecn.stub.GatewayServer;
import com.ralbero.etecn.stub.LdReportServer;
import com.ralbero.etecn.stub.LdServer;
import com.ralbero.etecn.stub.StubHttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

/**
 * The content lists, uploads and the keep-alive of a logged-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class LdAccountContentTest {
    private Application app;
    /**
     * Shared by the callbacks and the test thread; slot 0 must become non-null for next to return,
     * so one-argument callbacks put their value first.
     */
    private final Object[] got = new Object[3];

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        initAndLogin(app);
        LdReportServer.start();
    }

    private void keep(Object a, Object b, Object c) {
        got[0] = a;
        got[1] = b;
        got[2] = c;
    }

    private Object[] next() throws InterruptedException {
        await(() -> got[0] != null);
        // The copy is taken before the clear, so the returned values survive the reset that
        // readies got for the next call.
        Object[] out = got.clone();
        Arrays.fill(got, null);
        return out;
    }

    @Test
    public void listsOfTheAccount() throws Exception {
        API.getMyCoupon((code, msg, info) -> keep(code, msg, info));
        assertEquals("满10减1", ((com.ld.sdk.account.api.result.CouponResultInfo) next()[2]).availablelist.get(0).name);
        API.getStrategyList((code, msg, s) -> keep(code, msg, s));
        assertEquals(1, ((com.ld.sdk.account.api.result.StrategyBean) next()[2]).strategyList.get(0).id);
        API.getTrustDevice(map -> keep(map, null, null));
        assertNotNull(((java.util.Map<?, ?>) next()[0]).get("dev-1"));
        assertEquals(1000, request(l -> API.delTrustDevice("dev-1", l))[0]);
        // The stub server's static fields decide what the next call returns, so each value is set
        // before its request.
        LdServer.bubbleContent = "新礼包";
        API.getBubble(b -> keep(b, null, null));
        assertEquals("新礼包", ((BubbleBean) next()[0]).content);
        LdServer.playSeconds = 120;
        API.getPlayTime(sec -> keep(sec, null, null));
        assertEquals(120, next()[0]);
        API.getVipInfo((code, msg, vip) -> keep(code, msg, vip));
        assertEquals(3, ((com.ld.sdk.account.entry.info.VipInfo) next()[2]).totalcount);
        API.getLdBitNum((code, msg, r) -> keep(code, msg, r));
        assertEquals("100", ((com.ld.sdk.account.api.result.LdBitResultInfo) next()[2]).data.ldbitnum);
        API.getActiveDetails((code, msg, r) -> keep(code, msg, r));
        assertEquals(1000, next()[0]);
        API.getBirthday((code, msg, r) -> keep(code, msg, r));
        assertEquals(1000, next()[0]);
        API.getMsgList((code, msg, list) -> keep(code, msg, list));
        assertEquals("系统消息", ((List<com.ld.sdk.account.entry.info.AccountMsgInfo>) next()[2]).get(0).title);
        API.testPopups(r -> keep(r, null, null));
        assertEquals("popups", ((com.ld.sdk.account.api.result.ApiResponse) next()[0]).popupsType);
        // Gift data comes from init, so the store game id is set and init is run again before
        // getGiftData is asked.
        LdServer.ldStoreGameId = 77;
        assertEquals(1000, request(l -> API.init(app, LdAccountTest.initInfo(), l))[0]);
        // A null GameInfo would never release next, so it is swapped for a marker string; the cast
        // below then fails instead of hanging.
        API.getGiftData(info -> keep(info == null ? "none" : info, null, null));
        assertEquals(77, ((GameInfoBean) next()[0]).id);
        API.onFunnel("step=1", "f1", (code, msg) -> keep(code, msg, null));
        assertEquals(1000, next()[0]);
    }

    @Test
    public void giftsAreReceivedOnceAndCached() throws Exception {
        // The account starts with two unreceived gifts; receiving gift 1 makes its code CODE1
        // available locally to querGiftCode and isReceivePackage.
        API.getMyPackage((code, msg, r) -> keep(code, msg, r));
        assertEquals(2, ((PackageResultInfo) next()[2]).data.unreceivedlist.size());
        API.receiveGift("1", "1", "", (code, msg, list) -> keep(code, msg, list));
        assertEquals(1000, next()[0]);
        assertEquals("CODE1", API.querGiftCode("1"));
        assertTrue(API.isReceivePackage(1));
        // Receiving the same gift a second time is refused with 4011 and no list.
        API.receiveGift("1", "1", "", (code, msg, list) -> keep(code, msg, list));
        Object[] again = next();
        assertEquals(4011, again[0]);
        assertNull(again[2]);
    }

    @Test
    public void uploadsGoThroughTheOssTypes() throws Exception {
        File image = new File(app.getCacheDir(), "a.png");
        try (FileWriter out = new FileWriter(image)) {
            out.write("png");
        }
        // The listener adds each report's total, so two uploads of the 3-byte file must sum to 6,
        // which holds when each file's total is reported once.
        long[] progress = new long[1];
        API.onFeedbackImageUpload(Arrays.asList(image.getPath(), image.getPath()), (request, cur, total) -> progress[0] += total,
                (code, msg, urls) -> keep(code, msg, urls));
        Object[] r = next();
        assertEquals(1000, r[0]);
        assertEquals(2, ((List<?>) r[2]).size());
        assertEquals(2 * image.length(), progress[0]);

        // the server takes each file but gives no address: each file is sent once
        StubHttpServer.get().createContext("/api/oss/upload", ex -> {
            StubHttpServer.body(ex);
            StubHttpServer.reply(ex, 200, "application/json", "{\"code\":200,\"message\":\"成功\",\"data\":null}");
        });
        try {
            API.onFeedbackImageUpload(Arrays.asList(image.getPath(), image.getPath()), null, (code, msg, urls) -> keep(code, msg, urls));
            // With a null data field each file yields a null URL, but the list still holds one
            // entry per file.
            assertEquals(Arrays.asList(null, null), next()[2]);
        } finally {
            // Removed in finally so later tests do not meet this null-address handler.
            StubHttpServer.get().removeContext("/api/oss/upload");
        }
    }

    @Test
    public void keepAliveHandsGatewayEventsToTheMainThread() throws Exception {
        GatewayServer.start();
        GatewayServer.RECEIVED.clear();
        // In this test opcode 4 messages reach the push listener and opcode 3 messages reach the
        // online listener.
        API.startKeepAlive(new PushMsgEventListener() {
            @Override
            public void pushmsgEvent(PushMsgEvent event) {
                // Checks the hand-off to the main thread; a failure here is thrown on that thread.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                keep(event.getMsgbody().getTitle(), null, null);
            }

            @Override
            public void onEvent(MsgPushMsgEvent event) {
                keep(event.eventId, event.body, null);
            }
        }, (OnlineEventListener) (OnlineEvent event) -> keep(event.getOfflineDesc(), null, null));
        // The first message the gateway receives is the client's confirm, and its second element
        // must carry the user token.
        await(() -> !GatewayServer.RECEIVED.isEmpty());
        Object[] confirm = GatewayServer.RECEIVED.poll();
        assertTrue(String.valueOf(confirm[1]).contains(API.getUserToken()));
        GatewayServer.push(4, "{\"msgbody\":{\"title\":\"公告\",\"content\":\"c\",\"type\":1,\"linkurl\":\"\"}}");
        assertEquals("公告", next()[0]);
        // A message with an eventId on the same opcode goes to onEvent instead, with the id in
        // slot 0.
        GatewayServer.push(4, "{\"eventId\":2,\"body\":\"b\"}");
        assertEquals(2, next()[0]);
        GatewayServer.push(3, "{\"offlineDesc\":\"已在其他设备登录\"}");
        assertEquals("已在其他设备登录", next()[0]);
        // Logging out and closing the gateway clients ends the keep-alive so it does not outlive
        // this test.
        API.logoutPage(ResultCode.EXIT_GAME);
        GatewayServer.closeClients();
    }
}
