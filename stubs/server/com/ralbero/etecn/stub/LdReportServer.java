/*
 * Stand-in of the LD report servers (test scope), on the shared StubHttpServer:
 * /mnqadlog (LogReporter step records, query string), /user/event (EventReporter, checks the EventSigner sign),
 * /collection/config (analytics event config, per appId, as a test sets it) and exactly "/" (the Sensors server URL:
 * batches of events as a JSON array).
 */
package com.ralbero.etecn.stub;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LdReportServer {
    /** Query parameters of each /mnqadlog request. */
    public static final List<Map<String, String>> STEPS = new CopyOnWriteArrayList<>();
    /** Bodies of the /user/event requests whose sign was right. */
    public static final List<JSONObject> EVENTS = new CopyOnWriteArrayList<>();
    /** Every event of every batch posted to the Sensors server URL. */
    public static final List<JSONObject> SENSORS = new CopyOnWriteArrayList<>();
    private static final Map<String, String> CONFIGS = new ConcurrentHashMap<>();

    private LdReportServer() {
    }

    /** The event config /collection/config answers for appId: a JSON array of {eventKey, eventAttributes[]}. */
    public static void setEventConfig(String appId, String dataJson) {
        CONFIGS.put(appId, dataJson);
    }

    public static void start() throws IOException {
        StubHttpServer.route("/mnqadlog", ex -> {
            STEPS.add(query(ex));
            StubHttpServer.reply(ex, 200, "application/json", "{\"code\":200,\"message\":\"ok\"}");
        });
        StubHttpServer.route("/user/event", ex -> {
            String body = StubHttpServer.body(ex);
            String appId = ex.getRequestHeaders().getFirst("appId");
            String deviceId = ex.getRequestHeaders().getFirst("deviceId");
            if (!md5(appId + deviceId).equals(ex.getRequestHeaders().getFirst("sign"))) {
                StubHttpServer.reply(ex, 200, "application/json", "{\"code\":403,\"message\":\"sign error\"}");
                return;
            }
            try {
                EVENTS.add(new JSONObject(body));
                StubHttpServer.reply(ex, 200, "application/json", "{\"code\":200,\"message\":\"ok\"}");
            } catch (Exception e) {
                StubHttpServer.reply(ex, 400, "application/json", "{\"code\":400,\"message\":\"bad body\"}");
            }
        });
        StubHttpServer.route("/collection/config", ex -> {
            String data = CONFIGS.getOrDefault(query(ex).get("appId"), "[]");
            StubHttpServer.reply(ex, 200, "application/json", "{\"code\":200,\"message\":\"ok\",\"data\":" + data + "}");
        });
        StubHttpServer.route("/", ex -> {
            if (!"/".equals(ex.getRequestURI().getPath()) || !"POST".equals(ex.getRequestMethod())) {
                StubHttpServer.reply(ex, 404, "text/plain", "not found");
                return;
            }
            try {
                JSONArray batch = new JSONArray(StubHttpServer.body(ex));
                for (int i = 0; i < batch.length(); i++) {
                    SENSORS.add(batch.getJSONObject(i));
                }
                StubHttpServer.reply(ex, 200, "application/json", "{\"code\":200}");
            } catch (Exception e) {
                StubHttpServer.reply(ex, 400, "text/plain", "bad batch");
            }
        });
    }

    private static Map<String, String> query(HttpExchange ex) {
        return StubHttpServer.form(ex.getRequestURI().getRawQuery());
    }

    static String md5(String text) {
        return StubHttpServer.hex("MD5", text);
    }
}
