/*
 * Tests the in-game services of the LD SDK after a full login: the floating ball, the user-centre
 * and message WebViews with their JavaScript bridges, pay callbacks, gateway pushes, the play-time
 * limit, bubble tips and server popups. Before each test, loginThroughAdapter starts the four stub
 * servers, makes a fresh SDK process, binds the ball service, builds a game activity and logs in
 * as ingame. Server flags read during login are chosen from the test method's name, so tests named
 * playTime… or bubble… get different server state. Work posted to the main looper only runs when a
 * test idles it or waits through waitFor.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralbero.etecn.LdTestHost.idle;
import static com.ralbero.etecn.LdTestHost.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.dialog.ApkInstallDialog;
import com.ld.sdk.account.ui.dialog.LoginTipsDialog;
import com.ld.sdk.account.ui.dialog.NoticeDialog;
import com.ld.sdk.account.ui.dialog.OutLinkDialog;
import com.ld.sdk.account.ui.dialog.SingleButtonDialog;
import com.ld.sdk.account.ui.dialog.TimeLimitDialog;
import com.ld.sdk.account.ui.dialog.WebViewDialog;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.account.ui.stackview.weight.BallImageView;
import com.ld.sdk.charge.PayApiImpl;
import com.quicksdk.apiadapter.leidian.UserAdapter;
import com.ralbero.etecn.LdTestHost;
import com.ralbero.etecn.stub.GatewayServer;
import com.ralbero.etecn.stub.LdGameServer;
import com.ralbero.etecn.stub.LdLoginServer;
import com.ralbero.etecn.stub.LdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The LD in-game services after a login started through UserAdapter.login, against LdServer and GatewayServer. */
@RunWith(RobolectricTestRunner.class)
public class LdInGameTest {
    /**
     * Gives the setup method the name of the running test, which selects the server state before
     * the login.
     */
    @Rule
    public final TestName name = new TestName();
    /**
     * Quick SDK answers recorded by LdTestHost. The copy-on-write list lets the recorder append
     * while the test thread polls it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Kept so a test can drive the game activity through pause, stop and destroy.
     */
    private org.robolectric.android.controller.ActivityController<Activity> controller;
    private Activity game;
    private FlyingBallService ballService;

    @Before
    public void loginThroughAdapter() throws Exception {
        LdServer.start();
        LdGameServer.start();
        LdLoginServer.start();
        GatewayServer.start();
        // the play-time and bubble tests log in with a minor's time limit / a coupon bubble on the server
        LdServer.playSeconds = name.getMethodName().startsWith("playTime") ? 3 : 0;
        LdServer.bubbleContent = name.getMethodName().startsWith("bubble") ? "你有1张优惠券即将过期" : null;
        // Comes after the servers and their flags are set, and before the ball service is bound
        // and the activity that uses the SDK is built.
        LdTestHost.newSdkProcess();
        ballService = LdTestHost.bindFlyingBallService();
        LdTestHost.recordQuickSdkAnswers(events);
        controller = Robolectric.buildActivity(Activity.class).setup();
        game = controller.get();
        // The agreement and init step runs before logIn; both record their answers into events.
        LdTestHost.initAgreed(game, events);
        // Cleared between init and login, so waitForGatewayLink only sees a Confirm sent for this
        // login's link.
        GatewayServer.RECEIVED.clear();
        LdTestHost.logIn(game, events, "ingame", "pw123456");
    }

    @After
    public void dropGatewayLinks() {
        // Closes the gateway connections this login opened, so the next test has to link again.
        GatewayServer.closeClients();
    }

    @Test
    public void floatBallShowsWhileLoggedInAndItsClickOpensTheUserCentre() {
        assertTrue(ballService.isBallShowing());
        // Logout hides the ball, and showFloatView brings it back without a new login.
        UserAdapter.getInstance().logout(game);
        assertFalse(ballService.isBallShowing());
        LdSdkManger.getInstance().showFloatView(game);
        assertTrue(ballService.isBallShowing());

        // A click on the ball opens NewUserCenter and hides the ball while the centre holds its
        // WebView.
        ball().performClick();
        idle();
        Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre instanceof NewUserCenter && centre.isShowing());
        assertFalse(ballService.isBallShowing());
        assertNotNull(UserAccountMgr.getInstance().webView.getParent());
        // Dismissing the centre shows the ball again and runs backHome() in the page.
        centre.dismiss();
        idle();
        assertTrue(ballService.isBallShowing());
        assertEquals("backHome()", shadowOf(UserAccountMgr.getInstance().webView).getLastEvaluatedJavascript());

        // the ball stays while the game is in the background and goes with its last activity
        controller.pause();
        // Pausing keeps the ball in the game's window; only destroying the activity removes it.
        assertNotNull(ball());
        controller.stop().destroy();
        assertNull(ball());
    }

    @Test
    public void userCentreHostsItsPageAndTheBridgeRunsItsTasks() {
        WebView web = UserAccountMgr.getInstance().webView;
        // At login the user centre loads LdGameServer's page from the local stub address.
        assertEquals("http://127.0.0.1:18556" + LdGameServer.USER_CENTER_PATH, shadowOf(web).getLastLoadedUrl());
        // a link to another site opens outside the page that holds the bridge
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/pay"));
        assertEquals("https://elsewhere.example/pay", shadowOf(game).getNextStartedActivity().getDataString());
        // A URL on the same host and port is not overridden, so it stays in the WebView that holds
        // the bridge.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18556/ldgame/h5/usercenter#gift"));
        // The bridge object is registered under the name ldsdk.
        NewUserCenterJs js = (NewUserCenterJs) shadowOf(web).getJavascriptInterface("ldsdk");

        js.copy("LD-123");
        js.showRedDot();
        // Idling lets the clipboard and red-dot work posted by the bridge run before the checks.
        idle();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("LD-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // redDot reads the second child of the ball's frame.
        assertEquals(View.VISIBLE, redDot().getVisibility());
        js.hideRedDot();
        idle();
        assertEquals(View.GONE, redDot().getVisibility());

        // With no LD store app installed, WX login from the page offers the install dialog, as on
        // the login page.
        js.wxQqLogin("wx");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkInstallDialog);

        // Reopens the centre so the test can see logout close it.
        UserAccountMgr.getInstance().showUserCenter();
        idle();
        Dialog centre = ShadowDialog.getLatestDialog();
        // Logout through the bridge reaches Quick SDK as a logout event, closes the centre, ends
        // the session and hides the ball.
        js.logout();
        waitFor(() -> events.contains("logout"));
        idle();
        assertFalse(centre.isShowing());
        assertFalse(AccountApiImpl.getInstance().isLogin());
        assertFalse(ballService.isBallShowing());
    }

    @Test
    public void userCentreCancellationAndPasswordChangeEndTheSession() {
        NewUserCenterJs js = (NewUserCenterJs) shadowOf(UserAccountMgr.getInstance().webView).getJavascriptInterface("ldsdk");
        // Account cancellation ends the session through the same logout event.
        js.accountCancellation();
        waitFor(() -> events.contains("logout"));
        assertFalse(AccountApiImpl.getInstance().isLogin());

        // After a password change a toast asks the player to log in again, and startLogin then
        // starts LoginActivity from the game.
        js.passwordChanged();
        idle();
        assertEquals("密码已修改，请重新登录", ShadowToast.getTextOfLatestToast());
        js.startLogin();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payResultFromTheUserCentreReachesThePage() {
        NewUserCenterJs js = (NewUserCenterJs) shadowOf(UserAccountMgr.getInstance().webView).getJavascriptInterface("ldsdk");
        // pay starts a charge. The test then feeds the pay callback by hand with codes 0, 1 and 3
        // and checks what each one does.
        js.pay("{\"amount\":\"600\",\"productName\":\"雷币\"}");
        // Code 0 hands its fourth argument to the page as refreshLdWallet(...).
        PayApiImpl.getInstance().callBack(0, "", "", "{\"ldbit\":6}", "ok", "");
        idle();
        assertEquals("refreshLdWallet({\"ldbit\":6})", shadowOf(UserAccountMgr.getInstance().webView).getLastEvaluatedJavascript());
        // Code 1 shows its message argument as a toast.
        PayApiImpl.getInstance().callBack(1, "", "", "", "支付失败", "");
        idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Code 3 loads its fourth argument as a URL in the user-centre WebView and shows the
        // centre.
        PayApiImpl.getInstance().callBack(3, "", "", "http://127.0.0.1:18556/ldgame/h5/usercenter#wallet", "", "");
        idle();
        assertEquals("http://127.0.0.1:18556/ldgame/h5/usercenter#wallet",
                shadowOf(UserAccountMgr.getInstance().webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewUserCenter);
    }

    @Test
    public void messagePopupOpensClosesAndJumpsToTheUserCentre() throws Exception {
        WebView msg = UserAccountMgr.getInstance().msgWebView;
        assertEquals("http://127.0.0.1:18556" + LdGameServer.MSG_PATH, shadowOf(msg).getLastLoadedUrl());
        NewMsgJs js = (NewMsgJs) shadowOf(msg).getJavascriptInterface("ldsdk");
        // getUserInfo returns JSON text holding the logged-in user name and the game id.
        JSONObject user = new JSONObject(js.getUserInfo());
        assertEquals("ingame", user.getString("userName"));
        assertEquals(AccountApiImpl.getInstance().getGameId(), user.getString("gameId"));

        js.showWindow(true);
        // Advances two seconds of simulated time, so timed work started by showWindow has run
        // before the window is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window instanceof WebViewDialog && window.isShowing());
        assertNotNull(msg.getParent());
        // closeWindow dismisses the dialog and drops the message WebView, which reads null
        // afterwards.
        js.closeWindow();
        idle();
        assertFalse(window.isShowing());
        assertNull(UserAccountMgr.getInstance().msgWebView);

        // jumpUserCenter loads the given URL in the user-centre WebView and opens the centre.
        js.jumpUserCenter("http://127.0.0.1:18556/ldgame/h5/usercenter#gift");
        idle();
        assertEquals("http://127.0.0.1:18556/ldgame/h5/usercenter#gift",
                shadowOf(UserAccountMgr.getInstance().webView).getLastLoadedUrl());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewUserCenter);
    }

    @Test
    public void gatewayNoticeAndOfflineEventShowTheirDialogs() throws Exception {
        // A push needs a linked client, so the test first waits for the Confirm frame.
        waitForGatewayLink();
        // A type 4 push whose body holds msgbody shows as NoticeDialog; its title, content, image
        // and link fill the dialog.
        GatewayServer.push(4, "{\"msgbody\":{\"title\":\"维护公告\",\"content\":\"今晚维护\",\"imgurl\":\"http://127.0.0.1:18556/n.png\","
                + "\"linkurl\":\"http://127.0.0.1:18556/notice\",\"type\":2}}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("维护公告", ((TextView) view(notice, "notice_title")).getText().toString());
        assertEquals("今晚维护", ((TextView) view(notice, "notice_desc")).getText().toString());
        // Clicking the image opens the link URL outside the SDK.
        view(notice, "notice_img").performClick();
        assertEquals("http://127.0.0.1:18556/notice", shadowOf(game).getNextStartedActivity().getDataString());
        view(notice, "dialog_close").performClick();
        assertFalse(notice.isShowing());

        // A type 3 push shows TimeLimitDialog under a fixed title, with offlineDesc as its
        // description.
        GatewayServer.push(3, "{\"offlineDesc\":\"您的账号已在其他设备登录\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimeLimitDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("下线通知", ((TextView) view(tips, "dialog_title_tv")).getText().toString());
        assertEquals("您的账号已在其他设备登录", ((TextView) view(tips, "dialog_desc_tv")).getText().toString());
    }

    @Test
    public void gatewayCommandPushesShowTheirTipsOrLogOut() throws Exception {
        waitForGatewayLink();
        // The body is escaped because pushedTips embeds it inside a JSON string. The tips push
        // shows its message, while kick-off shows a fixed text.
        assertEquals("今晚十点维护", pushedTips(MsgEventManager.id_msg_tips_show, "{\\\"message\\\":\\\"今晚十点维护\\\"}"));
        assertEquals("登录超时或其他设备登录，请重试", pushedTips(MsgEventManager.id_msg_kick_off, ""));
        assertNotNull(ball()); // tips leave the ball
        // A forced kick-out shows the same tips text, then the offline dialog, and removes the
        // ball.
        assertEquals("登录超时或其他设备登录，请重试", pushedTips(MsgEventManager.id_msg_force_kickout, ""));
        assertEquals("下线通知", ((TextView) view(ShadowDialog.getLatestDialog(), "dialog_title_tv")).getText().toString());
        assertNull(ball()); // forced off line: released
        // Enforced logout shows no tips; it ends the session through a logout event.
        GatewayServer.push(4, "{\"eventId\":" + MsgEventManager.id_msg_enforce_logout + ",\"body\":\"\"}");
        waitFor(() -> events.contains("logout"));
        assertFalse(AccountApiImpl.getInstance().isLogin());
    }

    @Test
    public void playTimeOfAMinorRunsOutIntoTheLimitDialog() {
        // playSeconds is 3 for this test, so three seconds of simulated time after login exhaust
        // the allowance and show the limit dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof TimeLimitDialog);
        assertEquals("今日已超过游玩时间", ((TextView) view(tips, "dialog_desc_tv")).getText().toString());
    }

    @Test
    public void bubbleTipShowsBesideTheBallAndItsClickOpensTheUserCentre() {
        // bubbleContent is set for this test, so the tip beside the ball shows that text. A click
        // on the ball hides the tip and opens the user centre.
        waitFor(() -> tips().getVisibility() == View.VISIBLE);
        assertEquals("你有1张优惠券即将过期", tips().getText().toString());
        ball().performClick();
        idle();
        assertEquals(View.GONE, tips().getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewUserCenter);
    }

    @Test
    public void serverPopupsShowAsDialogOrToast() {
        // Each popupsType makes the server answer testPopups in another form: a single-button
        // dialog, an out-link dialog or a toast.
        LdServer.popupsType = "popups";
        LdSdkManger.getInstance().testPopups(game);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleButtonDialog);
        LdServer.popupsType = "out_link";
        LdSdkManger.getInstance().testPopups(game);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OutLinkDialog);
        LdServer.popupsType = "toast";
        LdSdkManger.getInstance().testPopups(game);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LdServer.popupsMessage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gatewayLinkIsMadeAgainAfterAReset() throws Exception {
        waitForGatewayLink();
        GatewayServer.RECEIVED.clear();
        // After resetClients the SDK has to link again; this shows as a new Confirm, since
        // RECEIVED was cleared just before.
        GatewayServer.resetClients();
        waitForGatewayLink();
    }

    /** Pushes a command to the linked game; returns the text of the tips dialog it shows, closed again. */
    private String pushedTips(int eventId, String body) throws Exception {
        // Remembered so the wait ignores a tips dialog left over from an earlier push.
        Dialog before = ShadowDialog.getLatestDialog();
        GatewayServer.push(4, "{\"eventId\":" + eventId + ",\"body\":\"" + body + "\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof LoginTipsDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        // Two seconds pass to show the tips do not close by themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(tips.isShowing()); // until the player closes it
        tips.dismiss();
        // The text is read after dismiss, from the view the dialog still holds.
        return ((TextView) view(tips, "dialog_desc_tv")).getText().toString();
    }

    /** startKeepAlive has linked to the gateway: its Confirm arrived. */
    private void waitForGatewayLink() {
        // Each received frame is an array whose first element is the frame type.
        waitFor(() -> GatewayServer.RECEIVED.stream().anyMatch(frame -> (int) frame[0] == GatewayServer.CONFIRM));
    }

    private View ball() {
        // Searches the whole window, so the ball is found wherever the service put it; returns
        // null once it is gone.
        return find((ViewGroup) game.getWindow().getDecorView(), BallImageView.class);
    }

    private View redDot() {
        // Depends on the ball's layout: its parent frame holds the red dot as child 1.
        ViewGroup frame = (ViewGroup) ball().getParent();
        return frame.getChildAt(1);
    }

    private TextView tips() {
        // The bubble tip's text is child 1 of the ball frame's parent.
        ViewGroup root = (ViewGroup) ball().getParent().getParent();
        return (TextView) root.getChildAt(1);
    }

    /**
     * Depth-first search that checks each child before descending into it, and returns the first
     * view of the type, or null when none matches.
     */
    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void waitFor(BooleanSupplier condition) {
        // Delegates to LdTestHost.waitFor together with the recorded events.
        LdTestHost.waitFor(condition, events);
    }
}
