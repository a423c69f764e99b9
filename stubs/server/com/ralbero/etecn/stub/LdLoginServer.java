/*
 * Stand-in of the LD login side servers (test scope), on the shared StubHttpServer: the LD store app ("雷电圈")
 * version info that WX/QQ login asks for, its APK download, and the agreement pages of the login screen.
 * The account API itself is LdServer's.
 */
package com.ralbero.etecn.stub;

import java.io.IOException;
import java.io.OutputStream;

public final class LdLoginServer {
    public static final String VERSION_PATH = "/ldlogin/ldq/version";
    public static final String APK_PATH = "/ldlogin/ldq.apk";
    public static final int APK_SIZE = 256 * 1024;

    /** the newest store-app version and whether older ones must update */
    public static volatile int versionCode = 200;
    public static volatile boolean forceUpdate = false;

    private LdLoginServer() {
    }

    public static void start() throws IOException {
        StubHttpServer.route(VERSION_PATH, ex -> StubHttpServer.reply(ex, 200, "application/json",
                "{\"version_code\":" + versionCode + ",\"isUpdate\":1,\"forceUpdate\":" + forceUpdate
                        + ",\"app_name\":\"雷电圈\",\"app_desc\":\"微信、QQ登录助手\",\"app_icon\":\"" + StubHttpServer.BASE
                        + "/ldlogin/ldq.png\",\"download_url\":\"" + StubHttpServer.BASE + APK_PATH + "\"}"));
        StubHttpServer.route(APK_PATH, ex -> {
            byte[] apk = new byte[APK_SIZE];
            apk[0] = 'P';
            apk[1] = 'K';
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk);
            }
        });
        StubHttpServer.route("/ldlogin/agreement/", ex -> {
            String page = ex.getRequestURI().getPath().replaceAll(".*/", "");
            String title = page.startsWith("33") ? "用户协议" : page.startsWith("35") ? "隐私政策" : "第三方信息共享清单";
            StubHttpServer.reply(ex, 200, "text/html", "<html><body><h1>" + title + "</h1></body></html>");
        });
    }
}
