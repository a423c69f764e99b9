/*
 * Stand-in of the YY SDK server (test scope) on the shared StubHttpServer: SDK init / agreement info,
 * sign-in per platform, session user and bind. Answers {"code":0,"msg":"ok","result":{...}}; code != 0 is an error.
 */
package com.ralbero.etecn.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class YyServer {
    /** Version of the user agreement the server hands out; a client that agreed to it is not asked again. */
    public static volatile long agreementVersion = 3;
    /** Whether clients that have not agreed to this version are shown the agreement page. */
    public static volatile boolean showAgreement = false;
    /** Inherit (transfer) codes and their passwords. */
    public static final Map<String, String> INHERIT = new ConcurrentHashMap<>(Map.of("A1B2C3D4", "123456"));
    private static final Gson GSON = new Gson();
    private static final Map<String, String> accounts = new ConcurrentHashMap<>();   // credential -> uid
    private static final Map<String, String[]> sessions = new ConcurrentHashMap<>(); // token -> {uid, platform}

    private YyServer() {
    }

    public static void start() throws IOException {
        StubHttpServer.route("/yy/sdk/init", ex -> answer(ex, 0, "ok", obj(
                "server_timestamp", System.currentTimeMillis(),
                "server_timezone", TimeZone.getDefault().getRawOffset(),
                "version", agreementVersion, "show", showAgreement,
                "url", StubHttpServer.BASE + "/yy/page/agreement",
                "subUrlMap", obj("privacyPolicy", StubHttpServer.BASE + "/yy/page/privacy",
                        "userAgreement", StubHttpServer.BASE + "/yy/page/terms"))));
        StubHttpServer.route("/yy/page/", ex -> StubHttpServer.reply(ex, 200, "text/html", "<html><body><p>"
                + ex.getRequestURI().getPath() + "</p><button onclick=\"nativeHandler.onWebResult('{&quot;action&quot;:"
                + "&quot;agreement&quot;,&quot;param&quot;:&quot;1&quot;}')\">OK</button></body></html>"));
        StubHttpServer.route("/yy/account/login", ex -> {
            Map<String, String> form = form(ex);
            String key = credential(form);
            if (key == null) {
                answer(ex, 1001, "login refused", null);
                return;
            }
            String uid = accounts.computeIfAbsent(key, k -> "yy" + (100000 + accounts.size()));
            session(ex, uid, form.get("platform"));
        });
        StubHttpServer.route("/yy/account/user", ex -> {
            String token = form(ex).get("token");
            String[] session = token == null ? null : sessions.get(token);
            if (session == null) {
                answer(ex, 1002, "session expired", null);
            } else {
                answer(ex, 0, "ok", user(session[0], token, session[1]));
            }
        });
        StubHttpServer.route("/yy/account/bind", ex -> {
            Map<String, String> form = form(ex);
            String[] session = sessions.get(String.valueOf(form.get("token")));
            String key = credential(form);
            if (session == null || key == null || accounts.putIfAbsent(key, session[0]) != null) {
                answer(ex, 1003, session == null ? "session expired" : "bind refused", null);
                return;
            }
            sessions.remove(form.get("token"));
            session(ex, session[0], form.get("platform"));
        });
    }

    /** The account key of a sign-in credential, or null when the credential is refused. */
    private static String credential(Map<String, String> form) {
        String platform = String.valueOf(form.get("platform"));
        switch (platform) {
            case "visitor":
                return blank(form.get("udid")) ? null : "visitor:" + form.get("udid");
            case "inherit":
                String pwd = INHERIT.get(String.valueOf(form.get("inherit_code")));
                return pwd != null && pwd.equals(form.get("inherit_pwd")) ? "inherit:" + form.get("inherit_code") : null;
            case "apple":
            case "yu_yan":
                return blank(form.get("code")) ? null : platform + ":" + form.get("code");
            default:
                return null;
        }
    }

    private static void session(HttpExchange ex, String uid, String platform) throws IOException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, new String[]{uid, platform});
        answer(ex, 0, "ok", user(uid, token, platform));
    }

    private static Map<String, Object> user(String uid, String token, String platform) {
        return obj("uid", uid, "token", token, "platform", platform);
    }

    /** A JSON object of key, value pairs (nulls left out when written). */
    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> obj = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            obj.put((String) keyValues[i], keyValues[i + 1]);
        }
        return obj;
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return StubHttpServer.form(StubHttpServer.body(ex));
    }

    private static void answer(HttpExchange ex, int code, String msg, Map<String, Object> result) throws IOException {
        StubHttpServer.reply(ex, 200, "application/json", GSON.toJson(obj("code", code, "msg", msg, "result", result)));
    }
}
