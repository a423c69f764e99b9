/*
 * Tests the analytics manager end to end against the stubbed report server. The server's event
 * config for game 9001 allows two events, each with one attribute. The manager is then given init
 * info, a user id and a multi-count broadcast, and the test checks what lands in
 * LdReportServer.SENSORS. Uploads arrive asynchronously, so the test polls with await before it
 * reads the list.
 */
package com.ld.analytics;

import static com.ralbero.etecn.LdTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.ld.analytics.sdk.AnalyticsInitInfo;
import com.ld.analytics.sdk.LdAnalyticsSdkMgr;
import com.ld.analytics.sdk.LdApiManager;
import com.ld.analytics.sdk.MnqCommReceiver;
import com.ralbero.etecn.stub.LdReportServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LdAnalyticsSdkMgrTest {

    /**
     * Polls the captured uploads until one has the given event name, then returns the first match
     * in list order. peek writes the match into a one-element array because the lambda can only
     * assign through an effectively final holder.
     */
    private static JSONObject uploaded(String event) throws InterruptedException {
        JSONObject[] found = new JSONObject[1];
        await(() -> LdReportServer.SENSORS.stream().filter(e -> event.equals(e.optString("event")))
                .peek(e -> found[0] = e).findFirst().isPresent());
        return found[0];
    }

    @Test
    public void gameCallsAreFilteredByTheConfigAndUploadedInBatches() throws Exception {
        LdReportServer.start();
        // Only app_active with active_source and role_login with level are listed, so the checks
        // below expect other events to be dropped and other attributes to be stripped.
        LdReportServer.setEventConfig("9001", "[{\"eventKey\":\"app_active\",\"eventAttributes\":[\"active_source\"]},"
                + "{\"eventKey\":\"role_login\",\"eventAttributes\":[\"level\"]}]");
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsInitInfo info = new AnalyticsInitInfo();
        info.gameId = "9001";
        info.channelId = "10";
        info.sunChannelId = "11";
        LdAnalyticsSdkMgr mgr = LdAnalyticsSdkMgr.getInstance();
        mgr.initSdk(app, info);
        // Waits until isReportData rejects "other", which is absent from the config, before any
        // event is sent.
        await(() -> !LdApiManager.getInstance().isReportData("other"));

        mgr.setUserId("u42");
        // The intent goes straight to MnqCommReceiver by component, and idling the main looper
        // runs its onReceive before the events below are reported.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, MnqCommReceiver.class))
                .putExtra("current_multi_count", "3"));
        shadowOf(Looper.getMainLooper()).idle();
        // secret is not a configured attribute of role_login, so the checks expect level to be
        // kept and secret removed.
        mgr.onReportedData("role_login", new JSONObject().put("level", 7).put("secret", "x"));
        mgr.onReportedData("other");
        // A second role_login with no properties; the count check below waits for both uploads.
        mgr.onReportedData("role_login");

        // The test never reports app_active itself, so it is expected to come from initSdk.
        assertEquals("桌面图标启动", uploaded("app_active").getJSONObject("properties").getString("active_source"));
        JSONObject login = uploaded("role_login");
        JSONObject props = login.getJSONObject("properties");
        assertEquals(7, props.getInt("level"));
        assertFalse(props.has("secret"));
        // app_id, sun_channel_id and current_multi_count are not in the event's own properties;
        // they come from the init info and the broadcast.
        assertEquals("9001", props.getString("app_id"));
        assertEquals("11", props.getString("sun_channel_id"));
        assertEquals("3", props.getString("current_multi_count"));
        assertEquals("u42", login.getString("distinct_id"));
        await(() -> LdReportServer.SENSORS.stream().filter(e -> "role_login".equals(e.optString("event"))).count() == 2);
        // Runs only after both role_login uploads are in, so an upload of "other" sent alongside
        // them would already be listed.
        assertFalse(LdReportServer.SENSORS.stream().anyMatch(e -> "other".equals(e.optString("event"))));
    }
}
