/*
 * Drives the LD login pages the way a game does, through UserAdapter.login and LoginActivity,
 * against the stub LdServer and LdLoginServer. The class itself acts as Quick SDK's login and init
 * notifier, so results land in its fields. setUp sets the store-app version to 200 with no forced
 * update and creates a fresh SDK process with the ball service and a game activity. It stores the
 * service agreement as accepted and waits until init completes. Helpers open LoginActivity from
 * the intent the SDK started or directly by pageId, fill and click views by resource name, and
 * wait for onSuccess to set loggedIn.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralbero.etecn.LdTestHost.await;
import static com.ralbero.etecn.LdTestHost.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.dialog.ApkInstallDialog;
import com.ld.sdk.account.ui.dialog.OwnerDialog;
import com.ld.sdk.account.ui.dialog.ScreenshotTipsDialog;
import com.ld.sdk.account.ui.dialog.TextPromptDialog;
import com.ld.sdk.common.util.ResourceUtils;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.leidian.SdkAdapter;
import com.quicksdk.apiadapter.leidian.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.ralbero.etecn.LdTestHost;
import com.ralbero.etecn.stub.LdLoginServer;
import com.ralbero.etecn.stub.LdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The login pages, started as the game starts them: UserAdapter.login(activity) → LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LdLoginTest implements LoginNotifier, InitNotifier {

    /**
     * The game activity that starts the login, and the activity that receives a login page's
     * results when it is opened from the game.
     */
    private Activity game;
    /**
     * Set by onSuccess(UserInfo); tests reset it to null before waiting for a later login.
     */
    private UserInfo loggedIn;
    /**
     * Set by onFailed; expected to stay null when the page itself rejects a wrong password.
     */
    private String loginFailed;

    @Before
    public void setUp() throws Exception {
        LdServer.start();
        LdLoginServer.start();
        LdLoginServer.versionCode = 200;
        LdLoginServer.forceUpdate = false;
        LdTestHost.newSdkProcess();
        LdTestHost.bindFlyingBallService();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // This test is both notifiers, so init and login answers reach the fields above.
        QuickSDK.getInstance().setInitNotifier(this).setLoginNotifier(this);
        UserAccountMgr.getInstance().saveUserServiceAgreement(game, true);
        SdkAdapter.getInstance().init(game);
        // Init completes asynchronously, so the test blocks until AccountApiImpl reports it done.
        await(() -> AccountApiImpl.getInstance().isInit());
        // Two seconds of simulated time let timed init work on the main looper finish before a
        // test starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private LoginActivity openLogin() throws InterruptedException {
        UserAdapter.getInstance().login(game);
        // login only records the start of LoginActivity, so the activity is built from that
        // recorded intent once it appears.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static LoginActivity openPage(int pageId) {
        // Opens a page directly, with pageId and an empty url as the only extras.
        Intent intent = new Intent().putExtra("pageId", pageId).putExtra("url", "");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Registers a store app package at the given version, plus its login activity, so that intents
     * to it resolve.
     */
    private ComponentName installStoreApp(int versionCode) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.ld.phonestore";
        store.setLongVersionCode(versionCode);
        shadowOf(game.getPackageManager()).installPackage(store);
        ComponentName login = new ComponentName("com.ld.phonestore", "com.android.accountmanager.LoginActivity");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(login);
        return login;
    }

    /** the LD store app's login page started for result 1123, if any */
    private Intent storeLaunch(LoginActivity login) {
        // Drains the activities started for result by the login page, or by the game when login is
        // null. It returns the first one with request code 1123; the others it passes are
        // discarded.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started; (started = shadowOf(login == null ? game : login).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode == 1123) {
                return started.intent;
            }
        }
        return null;
    }

    private static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name)).setText(text);
    }

    private static void click(Activity activity, String name) {
        // Fails with the view's name if the view did not take the click, then runs the main-thread
        // work the click posted.
        assertTrue(name, view(activity, name).performClick());
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        // Idles first, so a toast posted by the last action is shown before it is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private void awaitLogin(String uid) throws InterruptedException {
        await(() -> loggedIn != null);
        assertEquals(uid, loggedIn.getUID());
        assertNotNull(loggedIn.getToken());
        // The token handed to Quick SDK must equal the sign of the SDK's current session.
        assertEquals(AccountApiImpl.getInstance().getCurSession().sign, loggedIn.getToken());
    }

    private LoginActivity accountLogin(String user, String password) throws InterruptedException {
        return accountLogin(openLogin(), user, password);
    }

    private static LoginActivity accountLogin(LoginActivity login, String user, String password) {
        type(login, "login_account_username", user);
        type(login, "login_account_password", password);
        ((CheckBox) view(login, "id_accept_user_agreement")).setChecked(true);
        click(login, "login_account_login");
        return login;
    }

    /** the register page with the account the server generated, agreement ticked; returns that account */
    private static String openQuickRegister(LoginActivity login) throws InterruptedException {
        click(login, "register_view");
        // The server fills in a generated account name asynchronously, so the test waits until the
        // field is not empty.
        await(() -> ((EditText) view(login, "register_account_username")).length() > 0);
        ((CheckBox) view(login, "id_accept_user_agreement")).setChecked(true);
        return ((EditText) view(login, "register_account_username")).getText().toString();
    }

    @Test
    public void accountLoginReachesQuickSdk() throws Exception {
        // addUser returns the uid that the login must report.
        String uid = LdServer.addUser("ldu1", "pass123");
        LoginActivity login = accountLogin("ldu1", "pass123");
        awaitLogin(uid);
        // A successful login finishes the login activity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountLoginErrorsStayOnThePage() throws Exception {
        LdServer.addUser("ldu2", "pass123");
        LoginActivity login = accountLogin("ldu2", "");
        // An empty password is rejected on the page with a toast, before anything is sent.
        assertEquals("请输入密码", toast());
        // Reset so the next wait sees only the answer to the wrong password.
        ShadowToast.reset();
        type(login, "login_account_password", "wrong99");
        click(login, "login_account_login");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password leaves the page open and reaches neither notifier callback.
        assertFalse(login.isFinishing());
        assertNull(loggedIn);
        assertNull(loginFailed);
        // unticked agreement: the WX/QQ agreement gate page comes first, its confirm ticks the box
        ((CheckBox) view(login, "id_accept_user_agreement")).setChecked(false);
        click(login, "login_account_login");
        assertNotNull(view(login, "confirm_btn"));
        click(login, "confirm_btn");
        assertTrue(((CheckBox) view(login, "id_accept_user_agreement")).isChecked());
    }

    @Test
    public void savedSessionLogsInByItselfUnlessCancelled() throws Exception {
        String uid = LdServer.addUser("ldu3", "pass123");
        accountLogin("ldu3", "pass123");
        awaitLogin(uid);
        // Cleared so the waits below only see the automatic login from the saved session.
        loggedIn = null;
        LoginActivity cancelled = openLogin();
        // With a saved session, the page first shows the user name on a status view before it logs
        // in by itself.
        assertEquals("ldu3", ((TextView) view(cancelled, "login_status_tv")).getText().toString());
        // Back cancels the automatic login: three seconds pass with no login, and the account form
        // is shown instead.
        cancelled.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(loggedIn);
        assertNotNull(view(cancelled, "login_account_username"));
        // Reopened without back, the saved session logs in on its own after the two idle seconds.
        openLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        awaitLogin(uid);
    }

    @Test
    public void quickRegisterShowsScreenshotTipsThenLogsIn() throws Exception {
        LoginActivity login = openLogin();
        String user = openQuickRegister(login);
        EditText password = (EditText) view(login, "register_account_password");
        // Enter in the password field submits the register form, like the register button does.
        password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> ShadowDialog.getLatestDialog() instanceof ScreenshotTipsDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        // The tips dialog shows the new account name as the hint of its field, and no login
        // happens until its submit button is pressed.
        assertEquals(user, ((EditText) tips.findViewById(ResourceUtils.getIdentifier(login, "id", "ld_user_name"))).getHint().toString());
        assertNull(loggedIn);
        tips.findViewById(ResourceUtils.getIdentifier(login, "id", "ld_submit_btn")).performClick();
        await(() -> loggedIn != null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindPhoneFromScreenshotTipsFinishesTheRegistration() throws Exception {
        LoginActivity login = openLogin();
        String user = openQuickRegister(login);
        click(login, "register_account_register");
        await(() -> ShadowDialog.getLatestDialog() instanceof ScreenshotTipsDialog);
        Dialog tips = ShadowDialog.getLatestDialog();
        // bind_phone_text closes the tips and opens the bind-phone form on the same page.
        tips.findViewById(ResourceUtils.getIdentifier(login, "id", "bind_phone_text")).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tips.isShowing());
        type(login, "bind_phone_number", "13800000008");
        click(login, "bind_phone_get_code");
        // LdServer keeps the code it would have sent by SMS, so the test reads it back.
        await(() -> LdServer.smsCode("13800000008") != null);
        type(login, "bind_phone_code", LdServer.smsCode("13800000008"));
        click(login, "submit_btn");
        await(() -> loggedIn != null);
        // The phone ends up bound to the account the server generated.
        assertEquals("13800000008", LdServer.phoneOf(user));
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksItsFieldsBeforeSending() throws Exception {
        LoginActivity login = openLogin();
        click(login, "register_view");
        type(login, "register_account_username", "ldnew1");
        type(login, "register_account_password", "abcdef");
        type(login, "register_confirm_account_password", "abcdeg");
        ((CheckBox) view(login, "id_accept_user_agreement")).setChecked(true);
        // Enter through onKeyDown submits as well, and the mismatched confirm password is caught
        // on the page.
        login.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("两次输入的密码不一致", toast());
        // Worked case: the password "abc" against the confirm "abcdeg" gives the length message,
        // not the mismatch message, so length is checked first.
        type(login, "register_account_password", "abc");
        click(login, "register_account_register");
        assertEquals("密码不能少于6位", toast());
        // No tips dialog shows, so no registration went through.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ScreenshotTipsDialog);
    }

    @Test
    public void phoneLoginAndPasswordResetWithSmsCode() throws Exception {
        String uid = LdServer.addUser("ldu4", "pass123");
        LdServer.bindPhone(uid, "13800000004");
        LoginActivity login = openLogin();
        // The forgot-password flow resets the password with an SMS code to the bound phone.
        click(login, "login_account_forget_password");
        type(login, "verify_phone_number", "13800000004");
        click(login, "find_account_password_get_code");
        await(() -> LdServer.smsCode("13800000004") != null);
        // Waits until the get-code button shows its countdown text, which follows a successful
        // send.
        await(() -> ((TextView) view(login, "find_account_password_get_code")).getText().toString().startsWith("已发送"));
        type(login, "verify_code_et", LdServer.smsCode("13800000004"));
        type(login, "new_password_et", "newpass1");
        click(login, "submit_btn");
        await(() -> view(login, "account_username_success_tip") != null);
        // After the reset, start game returns to login, and phone_login_tv switches to SMS-code
        // login.
        click(login, "account_start_game");
        click(login, "phone_login_tv");
        type(login, "verify_phone_number", "13800000004");
        ((CheckBox) view(login, "id_accept_user_agreement")).setChecked(true);
        click(login, "login_get_code");
        await(() -> ((TextView) view(login, "login_get_code")).getText().toString().startsWith("已发送"));
        // The code is read only after the second get-code shows its countdown.
        type(login, "verify_code_et", LdServer.smsCode("13800000004"));
        click(login, "submit_btn");
        awaitLogin(uid);
        loggedIn = null;
        // Page 11 is opened directly and logged into with the new password, which shows that the
        // reset took effect.
        accountLogin(openPage(11), "ldu4", "newpass1");
        awaitLogin(uid);
    }

    @Test
    public void smsCountdownEndsWithGetCodeAgain() {
        TextView button = new TextView(game);
        game.setContentView(button);
        // Worked case: the button reads 60s and is disabled at start, reads 1s after 59 seconds,
        // and one second later restores the get-code text and becomes clickable.
        CountdownHelper.startCountdown(button);
        assertEquals("已发送 (60s)", button.getText().toString());
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("已发送 (1s)", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void pagesShownByPageIdAndTheirResults() throws Exception {
        // Each pageId opens one page, identified here by its title text or by a view it contains.
        LoginActivity agreement = openPage(33);
        assertEquals("用户协议", ((TextView) view(agreement, "title_tv")).getText().toString());
        click(agreement, "account_back");
        assertTrue(agreement.isFinishing());

        assertEquals("第三方信息共享清单", ((TextView) view(openPage(36), "title_tv")).getText().toString());
        assertNotNull(view(openPage(108), "webview_layout"));
        assertNotNull(view(openPage(109), "account_bind_phone"));
        assertNotNull(view(openPage(10004), "switch_login"));
        LoginActivity privacy = openPage(113);
        // Back on the privacy page does not leave it; confirm stores the agreement and moves on to
        // the account login form.
        privacy.onBackPressed();
        assertNotNull(view(privacy, "content_view"));
        click(privacy, "confirm_btn");
        assertTrue(UserAccountMgr.getInstance().readServiceAgreement(privacy));
        assertNotNull(view(privacy, "login_account_username"));

        // the verify-phone flow returns its status and description to the page that opened it
        String uid = LdServer.addUser("ldu5", "pass123");
        LdServer.bindPhone(uid, "13800000005");
        accountLogin("ldu5", "pass123");
        awaitLogin(uid);
        // Page 43 verifies the bound phone of the logged-in user, then finishes with RESULT_OK,
        // status 1000 and a desc for its caller.
        LoginActivity verify = openPage(43);
        type(verify, "bind_phone_number", "13800000005");
        click(verify, "bind_phone_get_code");
        await(() -> LdServer.smsCode("13800000005") != null);
        type(verify, "bind_phone_code", LdServer.smsCode("13800000005"));
        click(verify, "submit_btn");
        await(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(1000, shadowOf(verify).getResultIntent().getIntExtra("status", 0));
        assertNotNull(shadowOf(verify).getResultIntent().getStringExtra("desc"));
    }

    @Test
    public void wxLoginWithoutStoreAppDownloadsAndInstallsIt() throws Exception {
        LoginActivity login = openLogin();
        ((CheckBox) view(login, "id_accept_user_agreement")).setChecked(true);
        // With no store app installed, wx_login offers ApkInstallDialog; install downloads the apk
        // and starts ACTION_VIEW through the file provider.
        click(login, "wx_login");
        await(() -> ShadowDialog.getLatestDialog() instanceof ApkInstallDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceUtils.getIdentifier(login, "id", "install_apk_btn")).performClick();
        await(() -> shadowOf(login.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("com.ralbero.etecn.ldsdk.apkprovider", install.getData().getAuthority());
        // The provider path puts /root before the real file path, so it is stripped before the
        // downloaded size is compared.
        File apk = new File(install.getData().getPath().substring("/root".length()));
        assertEquals(LdLoginServer.APK_SIZE, apk.length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void wxLoginThroughStoreAppLogsIn() throws Exception {
        // Version 300 is newer than the versionCode 200 set in setUp, and the store app's login
        // page is launched for result.
        ComponentName store = installStoreApp(300);
        LoginActivity login = openLogin();
        ((CheckBox) view(login, "id_accept_user_agreement")).setChecked(true);
        click(login, "wx_login");
        Intent[] launched = new Intent[1];
        await(() -> (launched[0] = storeLaunch(login)) != null);
        assertEquals(store, launched[0].getComponent());
        assertEquals("wx", launched[0].getStringExtra("type"));
        // Feeds the store app's answer into the login page's result handling; the openId and
        // nickname complete a WX login.
        shadowOf(login).receiveResult(launched[0], Activity.RESULT_OK,
                new Intent().putExtra("openId", "wx-open-1").putExtra("nickName", "微信用户").putExtra("type", "wx"));
        await(() -> loggedIn != null);
        assertTrue(login.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void userCentreBindsQqThroughStoreApp() throws Exception {
        installStoreApp(300);
        String uid = LdServer.addUser("ldu7", "pass123");
        accountLogin("ldu7", "pass123");
        awaitLogin(uid);
        // From the user centre the launch asks to bind, not to log in, so isLogin is false. The
        // bind result then arrives as a broadcast rather than an activity result.
        new NewUserCenterJs(game).wxQqLogin("qq");
        Intent[] launched = new Intent[1];
        await(() -> (launched[0] = storeLaunch(null)) != null);
        assertFalse(launched[0].getBooleanExtra("isLogin", true));
        game.sendBroadcast(new Intent(WXQQLoginMgr.ACTION_BIND_RESULT).putExtra("type", "qq")
                .putExtra("openId", "qq-open-7").putExtra("nickName", "QQ用户").putExtra("accessToken", "qq-token"));
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void tooOldStoreAppAsksForUpdate() throws Exception {
        installStoreApp(100);
        // With forceUpdate and store version 100, the QQ button shows TextPromptDialog and
        // launches nothing.
        LdLoginServer.forceUpdate = true;
        LoginActivity login = openLogin();
        ((CheckBox) view(login, "id_accept_user_agreement")).setChecked(true);
        click(login, "qq_login");
        await(() -> ShadowDialog.getLatestDialog() instanceof TextPromptDialog);
        assertNull(storeLaunch(login));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void gameCentrePromptClosesWhenTheGameCentreIsNotInstalled() {
        // With checkActivities on, starting an activity nothing resolves throws; no game centre is
        // registered here, yet confirm must still close the prompt.
        shadowOf(game.getApplication()).checkActivities(true);
        TextPromptDialog prompt = new TextPromptDialog(game, "请前往雷电游戏中心");
        view(prompt, "dialog_confirm_button").performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void savedAccountsOfferEarlierUsersAndDeleteAfterConfirm() throws Exception {
        String uid = LdServer.addUser("ldu6", "pass123");
        accountLogin("ldu6", "pass123");
        awaitLogin(uid);
        LoginActivity login = openPage(11);
        // The last saved account fills in the user name when the page opens.
        assertEquals("ldu6", ((EditText) view(login, "login_account_username")).getText().toString());
        type(login, "login_account_username", "");
        click(login, "login_account_select");
        LinearLayout list = (LinearLayout) view(login, "account_list_layout");
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // Picking the saved row also fills in its stored password.
        row.findViewById(ResourceUtils.getIdentifier(login, "id", "login_select_account_username")).performClick();
        assertEquals("pass123", ((EditText) view(login, "login_account_password")).getText().toString());
        click(login, "login_account_select");
        // Delete asks in OwnerDialog, and confirming empties the list and the user-name field.
        list.getChildAt(0).findViewById(ResourceUtils.getIdentifier(login, "id", "delete_account_img")).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof OwnerDialog);
        confirm.findViewById(ResourceUtils.getIdentifier(login, "id", "dialog_confirm_button")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getChildCount());
        assertEquals("", ((EditText) view(login, "login_account_username")).getText().toString());
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // Quick SDK's login success hands over the logged-in user.
        loggedIn = userInfo;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFailed(String message, String trace) {
        // Only the message is kept; the trace is ignored.
        loginFailed = message;
    }

    @Override
    public void onSuccess() {
    }
}
