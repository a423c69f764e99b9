/*
 * Drives LD payment from start to finish under Robolectric. Each test calls PayAdapter.pay the way
 * QuickSDK does, opens the ChargeActivity intent that call starts, and plays the cashier page's
 * part by calling the LDPayJs bridge object directly. The setup logs a user in against LdServer
 * and LdPayServer and turns every PayNotifier answer into a short string in events, so most tests
 * end by comparing that list whole. The orders counter numbers each pay call: the first gives QK1,
 * CP1 and extras-1, the second QK2, CP2 and so on. Waits go through waitFor and idle, because the
 * flows depend on replies from the servers.
 */
package com.ld.sdk.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralbero.etecn.LdTestHost.idle;
import static com.ralbero.etecn.LdTestHost.view;
import static com.ralbero.etecn.LdTestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.dialog.ActionDialog;
import com.ld.sdk.charge.alipay.AliPayTask;
import com.ld.sdk.common.util.AppUtil;
import com.ld.sdk.charge.ui.PayWebView;
import com.ld.sdk.charge.ui.PayWebViewJs;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.leidian.PayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;
import com.ralbero.etecn.LdTestHost;
import com.ralbero.etecn.stub.LdPayServer;
import com.ralbero.etecn.stub.LdServer;
import com.ralbero.etecn.stub.StubHttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** LD payment from PayAdapter.pay as QuickSDK calls it, against LdServer and LdPayServer. */
@RunWith(RobolectricTestRunner.class)
public class LdChargeTest {
    @Rule
    public final TestName name = new TestName();
    /**
     * Holds the game's answers in arrival order. It is a thread-safe list because waitFor polls it
     * while callbacks add to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity game;
    /**
     * Counts the pay calls made in this test. pay increments it before building the order, so the
     * first order is CP1.
     */
    private int orders;

    @Before
    public void initAndLogin() throws Exception {
        LdServer.start();
        LdPayServer.start();
        // These server switches are static, so each test sets them from its own method name. Only
        // serverAsksForRealName tests turn on the real-name requirement, and only payVerifyCard
        // tests set payVerifyCard to 1; every other test turns both off again.
        LdPayServer.realNameRequired = name.getMethodName().startsWith("serverAsksForRealName");
        LdServer.payVerifyCard = name.getMethodName().startsWith("payVerifyCard") ? 1 : 0;
        // Sets the default Alipay result for every test. The first aliPay call in the cancel test
        // uses it, and tests that need another outcome replace it before paying.
        AliPayTask.setResult("6001", "用户中途取消");
        LdTestHost.newSdkProcess();
        // Sets the static lastClickTime far in the past through reflection, so the first click in
        // each test is not taken as a repeat of an earlier one. Halving Long.MIN_VALUE keeps a
        // positive clock time minus this value from overflowing.
        java.lang.reflect.Field click = AppUtil.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.set(null, Long.MIN_VALUE / 2);
        LdTestHost.bindFlyingBallService();
        LdTestHost.recordQuickSdkAnswers(events);
        // Turns each answer into one string, for example "paid QK1 CP1 extras-1" or "failed CP1
        // <message>", which the assertions compare as written.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderID, String cpOrderID, String extras) { events.add("paid " + sdkOrderID + " " + cpOrderID + " " + extras); }
            public void onCancel(String cpOrderID) { events.add("cancel " + cpOrderID); }
            public void onFailed(String cpOrderID, String message, String trace) { events.add("failed " + cpOrderID + " " + message); }
        });
        game = Robolectric.buildActivity(Activity.class).setup().get();
        LdTestHost.initAgreed(game, events);
        // Drops init so that events holds only the payment answers.
        events.remove("init");
        // withoutLogin tests stop here with the SDK initialised but nobody logged in.
        if (name.getMethodName().startsWith("withoutLogin")) return;
        LdTestHost.logIn(game, events, "payer", "pw123456");
        // Removes the login answer so that only payment answers remain.
        events.removeIf(e -> e.startsWith("login "));
    }

    @Test
    public void payOpensTheCashierWithTheOrderAndClosingItCancels() throws Exception {
        ChargeActivity cashier = cashier(pay(6.0));
        PayWebView web = webView(cashier);
        JSONObject payInfo = new JSONObject(bridge(cashier).getPayInfo());
        // The amount travels in cents, so 6.0 yuan becomes "600".
        assertEquals("600", payInfo.getString("amount"));
        assertEquals(AccountApiImpl.getInstance().getCurSession().sessionId, payInfo.getString("openUid"));
        assertEquals(StubHttpServer.BASE + "/ldpay/cashier?orderId=" + payInfo.getString("appOrderId"), shadowOf(web).getLastLoadedUrl());

        // Back does not close the cashier by itself. It hands the key to the page script, and the
        // activity finishes only after the page answers with payCancel.
        cashier.onBackPressed();
        assertEquals("javascript:WEBSDK.onBackPressed()", shadowOf(web).getLastEvaluatedJavascript());
        bridge(cashier).payCancel(); // the page's answer to the back key
        waitFor(cashier::isFinishing);
        // Exactly one cancel, for CP1; a second answer from the activity finishing would show up
        // here.
        assertEquals(Arrays.asList("cancel CP1"), events);
    }

    @Test
    public void alipayAnswersUnpaidSoThePaymentIsCancelledOrFails() throws Exception {
        ChargeActivity cashier = cashier(pay(6.0));
        // This first aliPay uses the default result from setup, so the page is told aliPayCancel.
        bridge(cashier).aliPay(aliOrder(cashier));
        waitFor(() -> "javascript:WEBSDK.aliPayCancel()".equals(shadowOf(webView(cashier)).getLastEvaluatedJavascript()));
        bridge(cashier).payCancel();
        waitFor(() -> events.contains("cancel CP1"));

        // A second order, CP2, gets a failing result, and Alipay's message reaches onFailed
        // unchanged.
        AliPayTask.setResult("4000", "订单支付失败");
        ChargeActivity second = cashier(pay(6.0));
        bridge(second).aliPay(aliOrder(second));
        waitFor(() -> events.contains("failed CP2 订单支付失败"));
        assertEquals(Arrays.asList("cancel CP1", "failed CP2 订单支付失败"), events);
    }

    @Test
    public void alipayPaidByTheTestReachesOnSuccess() throws Exception {
        ChargeActivity cashier = cashier(pay(6.0));
        // Set before aliPay so that this call gets the paid result.
        AliPayTask.setResult("9000", "支付成功");
        bridge(cashier).aliPay(aliOrder(cashier));
        waitFor(() -> orderPaid(cashier)); // Alipay's notify reached the pay server
        pageChecksTheOrder(cashier);
        waitFor(() -> !events.isEmpty());
        // onSuccess carries the QK id given to pay, the game's CP id and its extras.
        assertEquals(Arrays.asList("paid QK1 CP1 extras-1"), events);
    }

    @Test
    public void wechatH5WithoutWeChatOrWithoutPaymentFails() throws Exception {
        ChargeActivity cashier = cashier(pay(6.0));
        String orderId = new JSONObject(bridge(cashier).getPayInfo()).getString("appOrderId");
        String wxUrl = StubHttpServer.BASE + "/ldpay/wxh5?orderId=" + orderId;
        // With no WeChat package installed, wxPay stops at a toast.
        bridge(cashier).wxPay(wxUrl, StubHttpServer.BASE);
        idle();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering this package name with Robolectric's package manager makes WeChat count as
        // installed.
        shadowOf(game.getPackageManager()).installPackage(weChat);
        bridge(cashier).wxPay(wxUrl, StubHttpServer.BASE);
        idle();
        // the hidden web view follows WeChat's H5 page to its weixin:// hand-off
        HttpURLConnection wx = (HttpURLConnection) new URL(wxUrl).openConnection();
        // Not following redirects leaves the Location header readable, which is the URL the hidden
        // web view would be sent to.
        wx.setInstanceFollowRedirects(false);
        // The web view client takes over the weixin URL, returns true and starts it as an activity
        // for a result.
        assertTrue(new ChargeWebViewClient(cashier).shouldOverrideUrlLoading(null, wx.getHeaderField("Location")));
        Intent toWeChat = shadowOf(cashier).getNextStartedActivityForResult().intent;
        assertEquals("weixin", toWeChat.getData().getScheme());
        // A cancelled result from WeChat does not fail the order. The cashier asks the page to
        // show its check-status modal and leaves the outcome to the page.
        shadowOf(cashier).receiveResult(toWeChat, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:WEBSDK.showWxCheckStatusModal()", shadowOf(webView(cashier)).getLastEvaluatedJavascript());
        pageChecksTheOrder(cashier);
        waitFor(() -> !events.isEmpty());
        // The order was never paid, so the page calls payFail and the game hears a single failure.
        assertEquals(Arrays.asList("failed CP1 订单未支付"), events);
    }

    @Test
    public void withoutLoginTheErrorDialogFailsThePayment() {
        // Without login, pay opens an error dialog instead of the cashier, and pressing its action
        // fails CP1.
        pay(6.0);
        clickAction("请先登录");
        // A pay call with no order fails too. The expected answer still names CP1, although this
        // call passes no order and orders is not advanced.
        PayAdapter.getInstance().pay(game, "QK2", "", null, role());
        assertEquals(Arrays.asList("failed CP1 请先登录", "failed CP1 没有订单信息"), events);
    }

    @Test
    public void badPayInfoShowsTheErrorDialogThenFails() {
        OrderInfo order = order(6.0);
        // An empty cpOrderID is bad pay info. The expected string has two spaces because the empty
        // id sits between them.
        order.setCpOrderID("");
        PayAdapter.getInstance().pay(game, "", "", order, role());
        clickAction("支付参数错误！");
        assertEquals(Arrays.asList("failed  支付参数错误！"), events);
    }

    @Test
    public void serverAsksForRealNameThenThePaymentGoesOnOrFails() throws Exception {
        // First order: the cashier finishes because real name is required, and closing the dialog
        // with its close image fails CP1.
        realNameDialogAfterTheOrder(pay(6.0));
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "close_dialog_img").performClick();
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed CP1 未实名认证"), events);

        realNameDialogAfterTheOrder(pay(6.0));
        // Second order, CP2: submitting a name and card number lets the payment go on. A new
        // cashier is started, and cashier(null) waits for its intent.
        submitIdCard();
        ChargeActivity cashier = cashier(null);
        assertTrue(LdServer.isRealName(AccountApiImpl.getInstance().getCurSession().sessionId));
        assertNotNull(webView(cashier));
    }

    @Test
    public void payVerifyCardAsksForTheCardBeforeTheOrder() throws Exception {
        Intent started = pay(6.0);
        // The card check comes before any order, so pay starts no activity yet.
        assertNull(started);
        submitIdCard();
        assertNotNull(webView(cashier(null)));
        // The cashier opens after the card is submitted, and no answer has reached the game yet.
        assertTrue(events.isEmpty());
    }

    @Test
    public void jumpToUserCentreGivesOneCancel() throws Exception {
        ChargeActivity cashier = cashier(pay(6.0));
        // Leaving for the user centre closes the cashier and gives the game exactly one cancel.
        bridge(cashier).jumpUserCenter(StubHttpServer.BASE + "/ldgame/h5/usercenter#coupon");
        idle();
        assertTrue(cashier.isFinishing());
        assertEquals(Arrays.asList("cancel CP1"), events);
    }

    @Test
    public void anOrderTheServerRefusesFailsWithItsMessage() throws Exception {
        // The server refuses a zero-yuan order. cashier returns once the activity finishes, and
        // the server's message reaches onFailed.
        cashier(pay(0.0));
        waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed CP1 创建订单失败"), events);
    }

    @Test
    public void aPaymentAnswersOnlyItsOwnListener() {
        List<Integer> orderIdAnswers = new CopyOnWriteArrayList<>();
        // A separate payment with its own listener. Its intent is taken off the queue so that the
        // next cashier call gets the CP1 cashier.
        PayApiImpl.getInstance().showPay(game, new com.ld.sdk.charge.core.ChargeParams(),
                (code, uid, sdkOrderId, extra, message, cpOrderId) -> orderIdAnswers.add(code));
        shadowOf(game).getNextStartedActivity(); // that order's cashier is left unopened
        ChargeActivity cashier = cashier(pay(6.0));
        bridge(cashier).payCancel();
        waitFor(() -> events.contains("cancel CP1"));
        // Cancelling CP1 reaches only the QuickSDK notifier; the other listener receives nothing.
        assertEquals("[]", orderIdAnswers.toString());
    }

    @Test
    public void orderRequestsSendTheCallersHeadersAndReadTheWholeAnswer() throws Exception {
        // A temporary handler on the shared server that echoes the Authorization header back
        // inside a two-line JSON body.
        StubHttpServer.get().createContext("/echo", ex -> StubHttpServer.reply(ex, 200, "application/json",
                "{\"auth\":\"" + ex.getRequestHeaders().getFirst("Authorization") + "\",\n\"code\":200}"));
        try {
            com.ld.sdk.charge.util.http.HttpRequest request = new com.ld.sdk.charge.util.http.HttpRequest(StubHttpServer.BASE + "/echo");
            request.setParams(new java.util.HashMap<>());
            request.getHeaders().put("Authorization", "Bearer user-token");
            // Matching the full body, including the newline and the second line, shows that the
            // header was sent and the whole answer was read.
            assertEquals("{\"auth\":\"Bearer user-token\",\n\"code\":200}",
                    com.ld.sdk.charge.util.http.HttpFetcher.fetch(request).getBody());
        } finally {
            // Removed even when the test fails, so the shared server is left without the extra
            // handler.
            StubHttpServer.get().removeContext("/echo");
        }
    }

    /** PayAdapter.pay as QuickSDK calls it; returns the activity it starts, if any. */
    private Intent pay(double yuan) {
        // Numbering before the order is built keeps the QK, CP and extras numbers in step.
        orders++;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the pay button is not a double click
        PayAdapter.getInstance().pay(game, "QK" + orders, "", order(yuan), role());
        idle();
        // Returns null when pay started nothing, as when a dialog comes first.
        return shadowOf(game).getNextStartedActivity();
    }

    private OrderInfo order(double yuan) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("CP" + orders);
        order.setAmount(yuan);
        order.setGoodsID("gem60");
        order.setGoodsName("60钻石");
        order.setGoodsDesc("60颗钻石");
        order.setCount(1);
        order.setExtrasParams("extras-" + orders);
        return order;
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("一区");
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        return role;
    }

    /** Android starts the activity PayApiImpl asked for (or the next one started) and the order comes back. */
    private ChargeActivity cashier(Intent intent) {
        if (intent == null) {
            // When no intent is given, waits until some activity is started from the game and then
            // takes it.
            waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
            intent = shadowOf(game).getNextStartedActivity();
        }
        assertEquals(ChargeActivity.class.getName(), intent.getComponent().getClassName());
        ChargeActivity cashier = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        // Returns once the web view is in place or once the activity finishes by itself, so error
        // paths also come back here.
        waitFor(() -> webView(cashier) != null || cashier.isFinishing());
        return cashier;
    }

    private static PayWebView webView(ChargeActivity cashier) {
        ViewGroup center = (ViewGroup) view(cashier.getWindow().getDecorView(), "centerView");
        // Returns null until the cashier has added its web view as the first child of centerView.
        return center.getChildCount() == 0 ? null : (PayWebView) center.getChildAt(0);
    }

    private static PayWebViewJs bridge(ChargeActivity cashier) {
        // The object registered under the name LDPayJs, whose methods the cashier page calls.
        return (PayWebViewJs) shadowOf(webView(cashier)).getJavascriptInterface("LDPayJs");
    }

    /** The Alipay order string the cashier page hands to aliPay. */
    private static String aliOrder(ChargeActivity cashier) throws Exception {
        // Built from the order's appOrderId, with notify_url pointing at the pay server's Alipay
        // notify path. The paid test then waits, through orderPaid, for the order to show as paid.
        return "out_trade_no=" + new JSONObject(bridge(cashier).getPayInfo()).getString("appOrderId")
                + "&notify_url=" + StubHttpServer.BASE + "/ldpay/alipay/notify";
    }

    /** What the cashier page does to learn the order state: ask the pay server, then tell the bridge. */
    private static void pageChecksTheOrder(ChargeActivity cashier) throws Exception {
        // Does what the page does: a paid order is reported through paySuccess with its order id,
        // any other through payFail with the unpaid message.
        if (orderPaid(cashier)) {
            bridge(cashier).paySuccess(new JSONObject(bridge(cashier).getPayInfo()).getString("appOrderId"));
        } else {
            bridge(cashier).payFail("订单未支付");
        }
    }

    private static boolean orderPaid(ChargeActivity cashier) {
        try {
            String orderId = new JSONObject(bridge(cashier).getPayInfo()).getString("appOrderId");
            HttpURLConnection query = (HttpURLConnection) new URL(StubHttpServer.BASE + "/ldpay/order/query?orderId=" + orderId).openConnection();
            // Asks the pay server's order query for this appOrderId and returns its paid flag.
            return new JSONObject(new String(query.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getBoolean("paid");
        } catch (Exception e) {
            // Wrapping the error in an AssertionError lets waitFor lambdas call this without
            // checked exceptions, and any I/O or JSON error fails the test.
            throw new AssertionError(e);
        }
    }

    private void realNameDialogAfterTheOrder(Intent intent) {
        ChargeActivity cashier = cashier(intent);
        // The cashier finishes by itself when real name is required; idle then lets the real-name
        // dialog appear.
        waitFor(cashier::isFinishing);
        idle();
    }

    private void submitIdCard() {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) view(dialog, "ld_login_account_verify_name")).setText("张三");
        ((EditText) view(dialog, "ld_login_account_verify_id_card")).setText("11010119900307123X");
        // Advances the clock one second so the submit click is not taken as a double click right
        // after the pay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(dialog, "ld_login_account_verify_submit").performClick();
    }

    private void clickAction(String message) {
        ActionDialog dialog = (ActionDialog) ShadowDialog.getLatestDialog();
        // Checks that the dialog shows the expected message before acting on it.
        assertEquals(message, dialog.contentView.getText().toString());
        dialog.actionView.performClick();
        // Runs the main looper so that answers posted by the click arrive before the caller
        // asserts.
        idle();
    }
}
