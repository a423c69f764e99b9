/*
 * Stand-in of the LD login side servers (test scope), on the shared StubHttpServer: the LD store app ("雷电圈")
 * version info that WX/QQ login asks for, its icon and APK download, and the agreement pages of the login screen.
 * The account API itself is LdServer's.
 */
package com.ralbero.etecn.stub;

import java.io.IOException;

public final class LdLoginServer {
    public static final String VERSION_PATH = "/ldlogin/ldq/version";
    public static final String APK_PATH = "/ldlogin/ldq.apk";
    public static final String ICON_PATH = "/ldlogin/ldq.png";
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
                        + ICON_PATH + "\",\"download_url\":\"" + StubHttpServer.BASE + APK_PATH + "\"}"));
        StubHttpServer.route(APK_PATH, ex -> {
            byte[] apk = new byte[APK_SIZE];
            apk[0] = 'P';
            apk[1] = 'K';
            StubHttpServer.reply(ex, 200, "application/vnd.android.package-archive", apk);
        });
        // the app icon: a plain placeholder image (test resource ldq.png)
        StubHttpServer.route(ICON_PATH, ex -> StubHttpServer.reply(ex, 200, "image/png",
                LdLoginServer.class.getResourceAsStream("ldq.png").readAllBytes()));
        StubHttpServer.route("/ldlogin/agreement/", ex -> {
            String page = ex.getRequestURI().getPath().replaceAll(".*/", "");
            String title = page.startsWith("33") ? "用户协议" : page.startsWith("35") ? "隐私政策" : "第三方信息共享清单";
            StubHttpServer.reply(ex, 200, "text/html", "<html><body><h1>" + title + "</h1></body></html>");
        });
    }
}
