/*
 * Checks that LogReporter and EventReporter records reach LdReportServer with the right fields.
 * Setup starts the server, clears its shared STEPS list and initialises AccountMgr and then
 * LogReporter. Each test fires reports and then polls the server's lists through await, because a
 * record reaches the server only after the report call has returned.
 */
package com.ld.sdk.report;

import static com.ralbero.etecn.LdTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.common.util.EventReporter;
import com.ralbero.etecn.stub.LdReportServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LdReportLogReporterTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        LdReportServer.start();
        // STEPS is static, so records left over from earlier tests are dropped first.
        LdReportServer.STEPS.clear();
        app = RuntimeEnvironment.getApplication();
        AccountMgr.getInstance().init(app, new InitInfo());
        LogReporter.getInstance().init(app);
    }

    private static Map<String, String> step(String field, String value) throws InterruptedException {
        // A one-element array is used because the await lambda cannot assign a local variable. The
        // method returns the first record whose field equals the value.
        Map<String, String>[] found = new Map[1];
        await(() -> {
            for (Map<String, String> s : LdReportServer.STEPS) {
                if (value.equals(s.get(field))) {
                    found[0] = s;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void eachReportKindReachesTheServerWithItsFields() throws Exception {
        LogReporter reporter = LogReporter.getInstance();
        reporter.report("存储权限-同意");
        reporter.report(app, 2, "支付失败");
        // The message is null, so the login record carries no msg key at all.
        reporter.reportLogin(app, 7, null);
        reporter.reportPage(app, "悬浮窗-主页");

        Map<String, String> text = step("name", "存储权限-同意");
        assertEquals("report", text.get("kind"));
        assertEquals(app.getPackageName(), text.get("pkg"));
        Map<String, String> failed = step("msg", "支付失败");
        assertEquals("step", failed.get("kind"));
        // The numeric type arrives as the text "2", and this call is recorded with the result
        // fail.
        assertEquals("2", failed.get("type"));
        assertEquals("fail", failed.get("result"));
        Map<String, String> login = step("type", "7");
        assertEquals("login", login.get("kind"));
        assertEquals("success", login.get("result"));
        assertFalse(login.containsKey("msg"));
        assertEquals("page", step("name", "悬浮窗-主页").get("kind"));
    }

    @Test
    public void endEventReportsTheTimeSinceBeginOnce() throws Exception {
        LogReporter reporter = LogReporter.getInstance();
        int first = reporter.beginEvent("ldsdk_init", "初始化");
        int second = reporter.beginEvent("ldsdk_pay", "支付");
        assertTrue(first != second);
        // Moves the Robolectric clock forward 120 ms, so the pay event's duration is at least that
        // long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        reporter.endEvent(second, "success 1");
        // A second end for the same id must send nothing.
        reporter.endEvent(second, "again");
        reporter.endEvent(first, "onSuccess");

        Map<String, String> pay = step("key", "ldsdk_pay");
        assertEquals("event", pay.get("kind"));
        assertEquals("支付", pay.get("name"));
        assertEquals("success 1", pay.get("result"));
        assertTrue(Long.parseLong(pay.get("duration")) >= 120);
        // Waits for the init record, which was ended after both pay calls, before the pay records
        // are counted.
        step("key", "ldsdk_init");
        long pays = LdReportServer.STEPS.stream().filter(s -> "ldsdk_pay".equals(s.get("key"))).count();
        assertEquals(1, pays);
    }

    @Test
    public void eventReporterSendsSignedUserEvent() throws Exception {
        // The event id and the action are joined into the event name 80012_display.
        EventReporter.report(80012, "display");

        JSONObject[] found = new JSONObject[1];
        // peek keeps the match for the assertions below.
        await(() -> LdReportServer.EVENTS.stream().filter(e -> "80012_display".equals(e.optString("event")))
                .peek(e -> found[0] = e).findFirst().isPresent());
        // deviceInfo arrives as a JSON string, while appInfo is a nested object.
        assertEquals("Android", new JSONObject(found[0].getString("deviceInfo")).getString("platform"));
        assertEquals("2480", found[0].getJSONObject("appInfo").getString("sdkVersion"));
    }
}
