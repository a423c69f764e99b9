/*
 * Stand-in of the LD in-game H5 pages (test scope): the user centre and the message pop-up, on the shared
 * StubHttpServer (LdServer serves the API). The pages call the SDK's JS bridge "ldsdk" like the real H5.
 */
package com.ralbero.etecn.stub;

import java.io.IOException;

public final class LdGameServer {
    public static final String USER_CENTER_PATH = "/ldgame/h5/usercenter";
    public static final String MSG_PATH = "/ldgame/h5/msg";

    private LdGameServer() {
    }

    public static void start() throws IOException {
        StubHttpServer.route(USER_CENTER_PATH, ex -> StubHttpServer.reply(ex, 200, "text/html",
                "<html><body><script>function toPage(p){} function onShow(){} function backHome(){}"
                        + " function onBackPressed(){ldsdk.closeWindow();} function keyboardPopup(h){}"
                        + " function refreshLdWallet(w){} function bindSuccess(m){}</script>"
                        + "<button onclick=\"ldsdk.logout()\">退出登录</button></body></html>"));
        StubHttpServer.route(MSG_PATH, ex -> StubHttpServer.reply(ex, 200, "text/html",
                "<html><body onload=\"ldsdk.showWindow(true)\"><p>新消息</p>"
                        + "<button onclick=\"ldsdk.closeWindow()\">关闭</button></body></html>"));
    }
}
