/*
 * Drives YYSDKManager's jobs against the local YyServer under Robolectric, with the test class
 * itself as the SDK callback. Each callback is appended to calls as a short string and its user
 * and error are kept. A test either waits for a new entry with awaitCall or, where the SDK answers
 * synchronously, reads last() at once. next() takes activities from the application's
 * started-activity record, navigate() simulates web navigation and returnResult() feeds a child's
 * result back to its parent.
 */
package com.brinotec.sdk.lib;

import static com.ralbero.etecn.LdTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.brinotec.sdk.lib.agreement.AgreementWebActivity;
import com.brinotec.sdk.lib.api.User;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.callback.YYSDKCallback;
import com.brinotec.sdk.lib.pay.OrderInfo;
import com.brinotec.sdk.lib.platform.Platform;
import com.brinotec.sdk.lib.ui.AppleLoginWebActivity;
import com.brinotec.sdk.lib.ui.BindMenuActivity;
import com.brinotec.sdk.lib.ui.InheritInputActivity;
import com.brinotec.sdk.lib.ui.LoginMenuActivity;
import com.brinotec.sdk.lib.ui.OAuth2WebActivity;
import com.brinotec.sdk.lib.ui.SimpleFullWebActivity;
import com.ralbero.etecn.Start;
import com.ralbero.etecn.stub.YyServer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The YY SDK jobs, each from its entry point on YYSDKManager, against the YY server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YYSDKManagerTest implements YYSDKCallback {
    /**
     * Callback names in arrival order, such as "login true" or "bind false"; comparing whole lists
     * proves no extra callback arrived.
     */
    private final List<String> calls = new ArrayList<>();
    private User user;
    private SDKError error;
    private Activity game;

    @Override
    public void onInit(boolean result, SDKError error) {
        record("init " + result, null, error);
    }

    @Override
    public void onLogin(boolean result, User user, SDKError error) {
        record("login " + result, user, error);
    }

    @Override
    public void onBind(boolean result, User user, SDKError error) {
        record("bind " + result, user, error);
    }

    @Override
    public void onGetUser(boolean result, User user, SDKError error) {
        record("user " + result, user, error);
    }

    @Override
    public void onLogout() {
        record("logout", null, null);
    }

    @Override
    public void onPay(boolean result, JSONObject data, SDKError error) {
        record("pay " + result, null, error);
    }

    /**
     * user and error are overwritten on every callback, even with null, so they only describe the
     * most recent one.
     */
    private void record(String call, User user, SDKError error) {
        calls.add(call);
        this.user = user;
        this.error = error;
    }

    private String last() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    private String awaitCall() throws InterruptedException {
        // The size is taken before waiting, so the returned entry is one added after the call and
        // not an earlier identical one.
        final int before = calls.size();
        await(() -> calls.size() > before);
        return last();
    }

    /** The activity started last, created as the host does; asserts its class. */
    private static <T extends Activity> T next(Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent, so each call moves on to the next started
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return expected.cast(Start.launch(intent));
    }

    /** Navigates the activity's web page to url as the WebView would. */
    private static void navigate(Activity activity, String url) {
        // The page's WebView is the first child of the activity's container.
        FrameLayout container = activity.findViewById(R.id.yy_layout_id_web_view);
        WebView webView = (WebView) container.getChildAt(0);
        // Calls shouldOverrideUrlLoading directly, the hook through which the activity's client
        // sees each URL.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** Hands the result of a finished child activity back to the activity that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // Passes the child's own intent, result code and result intent to the parent's
        // onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Before
    public void setUp() throws Exception {
        YyServer.start();
        // A full Unity host activity is built so init has a real Activity to work with.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        YYSDKManager.get().init(game, "etecn", "etecn-app-key", "", this);
        // Every test starts after a successful init, so calls begins with "init true".
        assertEquals("init true", awaitCall());
    }

    @After
    public void tearDown() {
        // Runs after each test; setUp initialises the manager again for the next one.
        YYSDKManager.destroy();
    }

    private LoginMenuActivity loginMenu() throws Exception {
        // The cast selects the Platform overload; a null platform opens the login menu.
        YYSDKManager.get().login((Platform) null);
        return next(LoginMenuActivity.class);
    }

    private String loginAsVisitor() throws Exception {
        YYSDKManager.get().login();
        // null stands for the clicked view.
        next(LoginMenuActivity.class).onClickVisitorLogin(null);
        assertEquals("login true", awaitCall());
        return user.getUid();
    }

    @Test
    public void initWithoutHostsTakesTheYyBaseHostsResource() throws Exception {
        YYSDKManager.destroy();
        // The host list is set on the new manager before init and points at port 1, where nothing
        // is expected to listen; init must still report success.
        YYSDKManager.get().setBaseHosts(new String[]{"http://127.0.0.1:1"});
        YYSDKManager.get().init(game, "etecn", "etecn-app-key", "", this);
        assertEquals("init true", awaitCall());
    }

    @Test
    public void visitorLoginThenLoginResumesTheSession() throws Exception {
        String uid = loginAsVisitor();
        assertEquals("visitor", user.getPlatform());
        assertTrue(YYSDKManager.get().isVisitor());
        // The second login finds the saved visitor session: it returns the same uid and starts no
        // activity.
        YYSDKManager.get().login();
        assertEquals("login true", awaitCall());
        assertEquals(uid, user.getUid());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The login type is stored in the yy_account preferences.
        assertEquals("visitor", RuntimeEnvironment.getApplication().getSharedPreferences("yy_account", 0)
                .getString("last_login_type", null));
    }

    @Test
    public void expiredSessionIsDroppedAndTheMenuShown() throws Exception {
        // Seeds a saved session by hand; isLoggedIn already counts it before any server check.
        RuntimeEnvironment.getApplication().getSharedPreferences("yy_account", 0).edit()
                .putString("token", "expired").putInt("platform", Platform.VISITOR.getValue()).commit();
        assertTrue(YYSDKManager.get().isLoggedIn());
        YYSDKManager.get().login();
        // The menu appears only after an asynchronous check, so the test waits with peek, which
        // leaves the intent for next() to take.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(LoginMenuActivity.class);
        assertFalse(YYSDKManager.get().isLoggedIn());
        // Dropping the session produces no login callback; only the init entry exists.
        assertTrue(calls.toString(), calls.equals(List.of("init true")));
    }

    @Test
    public void startWithoutNetworkKeepsTheSavedSession() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("yy_account", 0).edit()
                .putString("token", "saved").putInt("platform", Platform.VISITOR.getValue()).commit();
        // With unreachable hosts the saved session can't be checked against the server.
        YYSDKManager.get().setBaseHosts(new String[]{"http://127.0.0.1:1"});
        YYSDKManager.get().login();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(LoginMenuActivity.class).onClickClose(null);
        // Closing the menu reports failure synchronously, yet the saved session survives, unlike
        // the expired case.
        assertEquals("login false", last());
        assertTrue(YYSDKManager.get().isLoggedIn());
    }

    @Test
    public void inheritLoginChecksInputAndPassword() throws Exception {
        LoginMenuActivity menu = loginMenu();
        menu.onClickInheritLogin(null);
        InheritInputActivity input = next(InheritInputActivity.class);
        input.onClickSubmit(null);
        // Toasts are posted to the main looper, which must run before the latest toast can be
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入引继码", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.yy_id_et_inherit_code)).setText("A1B2C3D4");
        input.onClickSubmit(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.yy_id_et_inherit_pwd)).setText("wrong");
        input.onClickSubmit(null);
        // The input page's result goes back to the menu, which then reports the failed login with
        // error code 1001.
        returnResult(menu, input);
        assertEquals("login false", awaitCall());
        assertEquals(1001, error.getCode());

        menu = loginMenu();
        menu.onClickInheritLogin(null);
        input = next(InheritInputActivity.class);
        // On a new input page the remember box starts unchecked, even after a failed attempt.
        assertFalse(((CheckBox) input.findViewById(R.id.yy_id_rmb_inherit_pwd)).isChecked());
        ((EditText) input.findViewById(R.id.yy_id_et_inherit_code)).setText("A1B2C3D4");
        ((EditText) input.findViewById(R.id.yy_id_et_inherit_pwd)).setText("123456");
        ((CheckBox) input.findViewById(R.id.yy_id_rmb_inherit_pwd)).setChecked(true);
        input.onClickSubmit(null);
        returnResult(menu, input);
        assertEquals("login true", awaitCall());
        assertEquals("inherit", user.getPlatform());
        menu = loginMenu();
        menu.onClickInheritLogin(null);
        input = next(InheritInputActivity.class);
        // Because remember was checked on the successful login, the next input page is prefilled
        // with the code.
        assertEquals("A1B2C3D4", ((EditText) input.findViewById(R.id.yy_id_et_inherit_code)).getText().toString());
    }

    @Test
    public void appleLoginTakesTheTokensOfTheRedirect() throws Exception {
        LoginMenuActivity menu = loginMenu();
        menu.onClickAppleLogin(null);
        AppleLoginWebActivity apple = next(AppleLoginWebActivity.class);
        // The code and id_token arrive in the URL fragment of the callback redirect.
        navigate(apple, "http://127.0.0.1:18556/yy/apple/callback#code=c1&id_token=t1");
        // A successful redirect sets RESULT_FIRST_USER as the page's result code.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(apple).getResultCode());
        returnResult(menu, apple);
        assertEquals("login true", awaitCall());
        assertEquals("apple", user.getPlatform());

        menu = loginMenu();
        menu.onClickAppleLogin(null);
        apple = next(AppleLoginWebActivity.class);
        // A callback URL without the fragment gives login false; last() works because the failure
        // is reported during returnResult.
        navigate(apple, "http://127.0.0.1:18556/yy/apple/callback");
        returnResult(menu, apple);
        assertEquals("login false", last());
    }

    @Test
    public void yuYanLoginGoesThroughTheOAuth2Page() throws Exception {
        // Asking for YU_YAN still starts the menu first, which finishes at once and opens the
        // OAuth2 page.
        YYSDKManager.get().login(Platform.YU_YAN);
        LoginMenuActivity menu = next(LoginMenuActivity.class);
        assertTrue(menu.isFinishing());
        OAuth2WebActivity page = next(OAuth2WebActivity.class);
        // The page opens at the server's authorize URL, passed in the entry_url extra.
        assertTrue(page.getIntent().getStringExtra("entry_url").startsWith("http://127.0.0.1:18556/yy/oauth2/authorize?"));
        // Reaching the return URL with a code completes the login; no returnResult is needed here.
        navigate(page, "http://127.0.0.1:18556/yy/oauth2/return?code=y42");
        assertEquals("login true", awaitCall());
        assertEquals("yu_yan", user.getPlatform());
    }

    @Test
    public void outsideSignInsAreRefusedAndCancelIs1000001() throws Exception {
        // Each outside platform is refused synchronously: login false, the menu finishing, and a
        // toast containing "not available".
        for (Platform platform : new Platform[]{Platform.GOOGLE, Platform.FACEBOOK, Platform.TWITTER}) {
            YYSDKManager.get().login(platform);
            LoginMenuActivity menu = next(LoginMenuActivity.class);
            assertEquals("login false", last());
            assertTrue(menu.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.getTextOfLatestToast().contains("not available"));
        }
        loginMenu().onClickClose(null);
        assertEquals("login false", last());
        // Closing the menu counts as a cancel and is reported with error code 1000001.
        assertEquals(1000001, error.getCode());
    }

    @Test
    public void bindOnlyFromVisitorOrInherit() throws Exception {
        String uid = loginAsVisitor();
        YYSDKManager.get().bind();
        BindMenuActivity menu = next(BindMenuActivity.class);
        // Google binding is refused at once.
        menu.onClickGoogleBind(null);
        assertEquals("bind false", last());
        YYSDKManager.get().bind();
        menu = next(BindMenuActivity.class);
        menu.onClickAppleBind(null);
        AppleLoginWebActivity apple = next(AppleLoginWebActivity.class);
        // The code carries the visitor's uid after a "b".
        navigate(apple, "http://127.0.0.1:18556/yy/apple/callback#code=b" + uid + "&id_token=t");
        returnResult(menu, apple);
        assertEquals("bind true", awaitCall());
        // Binding keeps the uid and switches the current platform to Apple.
        assertEquals(uid, user.getUid());
        assertEquals(Platform.APPLE, YYSDKManager.get().getCurrentPlatform());
        YYSDKManager.get().bind();
        // Once the account is bound to Apple, bind refuses synchronously with code -1.
        assertEquals("bind false", last());
        assertEquals(-1, error.getCode());
    }

    @Test
    public void logoutEndsTheSessionAndGetUserFollowsIt() throws Exception {
        String uid = loginAsVisitor();
        YYSDKManager.get().getUserInfo();
        assertEquals("user true", awaitCall());
        assertEquals(uid, user.getUid());
        // logout reports synchronously and clears the login state, so the next getUserInfo fails
        // and login shows the menu again.
        YYSDKManager.get().logout();
        assertEquals("logout", last());
        assertFalse(YYSDKManager.get().isLoggedIn());
        YYSDKManager.get().getUserInfo();
        assertEquals("user false", last());
        YYSDKManager.get().login();
        next(LoginMenuActivity.class);
    }

    @Test
    public void payAnswersUnpaidAndSharesFail() throws Exception {
        // pay answers false at once, with the cp order id in the error message.
        YYSDKManager.get().pay(new OrderInfo("gem_60", "cp-1"));
        assertEquals("pay false", last());
        assertTrue(error.getMessage().contains("cp-1"));
        YYSDKManager.get().startQuery();
        // startQuery adds no callback: the list holds exactly the init and the pay failure.
        assertEquals(List.of("init true", "pay false"), calls);
        YYSDKManager.get().facebookShare("http://127.0.0.1:18556/share");
        YYSDKManager.get().twitterShare("hello", Uri.parse("content://x/1"));
        // Share failures appear only in the log under YYSDKManager.TAG, not as callbacks.
        String log = ShadowLog.getLogsForTag(YYSDKManager.TAG).toString();
        assertTrue(log.contains("facebook share failed"));
        assertTrue(log.contains("twitter share failed"));
    }

    @Test
    public void webPagesHandBackTheReturnUrlOrNull() throws Exception {
        List<String> urls = new ArrayList<>();
        // The full page hands over the whole URL that begins with its return URL, query included.
        YYSDKManager.get().openSimpleFullWeb(game, "http://127.0.0.1:18556/yy/page/event", "http://127.0.0.1:18556/done",
                urls::add, true, false);
        SimpleFullWebActivity full = next(SimpleFullWebActivity.class);
        navigate(full, "http://127.0.0.1:18556/done?ok=1");
        YYSDKManager.get().requestOAuth2WebView(game, "http://127.0.0.1:18556/yy/page/o", "http://127.0.0.1:18556/back",
                "http://127.0.0.1:18556/yy/page/home", urls::add);
        OAuth2WebActivity oauth = next(OAuth2WebActivity.class);
        // Reaching the home URL, unlike the back URL, leaves the OAuth2 page open.
        navigate(oauth, "http://127.0.0.1:18556/yy/page/home");
        assertFalse(oauth.isFinishing());
        // Closing the page by hand hands null to the callback.
        oauth.webClose(null);
        assertEquals("[http://127.0.0.1:18556/done?ok=1, null]", urls.toString());
    }

    @Test
    public void privacyPolicyAndUserAgreementOpenTheServerPages() throws Exception {
        YYSDKManager.get().showPrivacyPolicy();
        // The policy page opens asynchronously.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AgreementWebActivity page = next(AgreementWebActivity.class);
        assertEquals("http://127.0.0.1:18556/yy/page/privacy", page.getIntent().getStringExtra("entry_url"));
        // a link to another site opens outside the page that holds nativeHandler
        WebView web = (WebView) ((FrameLayout) page.findViewById(R.id.yy_layout_id_web_agreement)).getChildAt(0);
        // A link to another host leaves the page: an outside activity receives the URL while the
        // WebView stays on the privacy page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/agree");
        assertEquals("https://elsewhere.example/agree", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertEquals("http://127.0.0.1:18556/yy/page/privacy", shadowOf(web).getLastLoadedUrl());
        // Back finishes the agreement page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        YYSDKManager.get().showUserAgreement();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("http://127.0.0.1:18556/yy/page/terms",
                next(AgreementWebActivity.class).getIntent().getStringExtra("entry_url"));
    }

    @Test
    public void faqResultWithoutAFaqViewIsIgnored() {
        // Passes only if no exception is thrown when no FAQ view exists.
        YYSDKManager.get().fagViewOnActivityResult(1, new Intent());
    }

    @Test
    public void sendEmailAndQuit() {
        // sendEmail returns true and starts a mailto intent for the address.
        assertTrue(YYSDKManager.get().sendEmail("help@etecn.example", "s", "c"));
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("mailto:help@etecn.example", mail.getDataString());
        // quitApp finishes the game activity that was given to init.
        YYSDKManager.get().quitApp();
        assertTrue(game.isFinishing());
    }
}
