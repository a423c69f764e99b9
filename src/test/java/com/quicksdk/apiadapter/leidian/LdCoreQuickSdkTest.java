/*
 * Exercises the leidian QuickSDK adapters against LdServer and GatewayServer: init with its user
 * agreement, a refused init, exit, role upload, the real-name query and logout. Each test starts a
 * fresh SDK process with a bound ball service and records every QuickSDK answer in events as a
 * short string, so the assertions compare that list. The login helper initialises first when init
 * is not yet in events. The after hook restores LdServer's app secret from the channel config and
 * closes gateway clients, because one test changes the secret.
 */
package com.quicksdk.apiadapter.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.ralbero.etecn.LdTestHost.idle;
import static com.ralbero.etecn.LdTestHost.view;
import static com.ralbero.etecn.LdTestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;
import com.ralbero.etecn.LdTestHost;
import com.ralbero.etecn.stub.GatewayServer;
import com.ralbero.etecn.stub.LdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** QuickSDK's part (notifiers on the QuickSDK stand-in, calls on the leidian adapters) against LdServer. */
@RunWith(RobolectricTestRunner.class)
public class LdCoreQuickSdkTest {
    /**
     * A thread-safe list, because callbacks fill it while waitFor polls it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private Activity game;
    /**
     * Kept so tests can check that the ball shows after login and hides after logout.
     */
    private FlyingBallService ballService;

    @Before
    public void startGame() throws Exception {
        LdServer.start();
        GatewayServer.start();
        LdTestHost.newSdkProcess();
        app = RuntimeEnvironment.getApplication();
        ballService = LdTestHost.bindFlyingBallService();
        LdTestHost.recordQuickSdkAnswers(events);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void dropGatewayLinks() {
        // appSecret is static on LdServer, so restoring it undoes the signature test's change for
        // later tests.
        LdServer.appSecret = AppConfig.getInstance().getConfigValue("app_secret");
        GatewayServer.closeClients();
    }

    @Test
    public void initAsksForTheAgreementOnFirstRunThenInitsWithTheChannelValues() {
        SdkAdapter.getInstance().init(game);
        // On first run with no saved agreement, init shows the dialog and answers nothing yet.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertTrue(events.isEmpty());
        // the privacy link opens the LD page 35 with the third-party list url of the channel config
        TextView content = (TextView) view(agreement, "content_view");
        Spanned text = (Spanned) content.getText();
        // Finds the clickable span that sits on the first character of the bracketed privacy link
        // text.
        int privacy = text.toString().indexOf("【隐私协议】");
        ClickableSpan link = text.getSpans(privacy, privacy + 1, ClickableSpan.class)[0];
        link.onClick(content);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(35, page.getIntExtra("pageId", 0));
        assertEquals(AppConfig.getInstance().getConfigValue("third_party_url"), page.getStringExtra("url"));

        // Confirming saves the agreement and lets init run, after which the game hears only init.
        view(agreement, "confirm_btn").performClick();
        waitFor(() -> !events.isEmpty());
        assertEquals("[init]", events.toString());
        assertFalse(agreement.isShowing());
        assertTrue(UserAccountMgr.getInstance().readUserServiceAgreement(app));
        // The game, channel and sub-channel ids come from the channel config values.
        assertEquals("6011", AccountApiImpl.getInstance().getGameId());
        assertEquals("2789", AccountApiImpl.getInstance().getChannelId());
        assertEquals("2790", AccountApiImpl.getInstance().getSunChannelId());
    }

    @Test
    public void refusingTheAgreementAsksAgainAndOnlyAConfirmedRefusalSaysNo() {
        List<Boolean> answers = new CopyOnWriteArrayList<>();
        // No third-party URL is passed (null), so the clause that names that list is left out.
        LdSdkManger.getInstance().checkUserEmpower(game, null, answers::add);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // without a third-party list url its link is left out
        assertFalse(((TextView) view(agreement, "content_view")).getText().toString().contains("第三方信息共享清单"));
        // Cancel does not refuse at once; it shows a second confirm layout.
        view(agreement, "cancel_btn").performClick();
        assertEquals(View.VISIBLE, view(agreement, "confirm_layout").getVisibility());
        // Agreeing from the second step answers true.
        view(agreement, "more_confirm_btn").performClick();
        assertEquals("[true]", answers.toString());

        // Clearing the saved agreement makes the check ask again in a new dialog.
        UserAccountMgr.getInstance().saveUserServiceAgreement(app, false);
        LdSdkManger.getInstance().checkUserEmpower(game, null, answers::add);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(agreement, second);
        view(second, "cancel_btn").performClick();
        // A refusal confirmed in the second step answers false, closes the dialog and leaves the
        // agreement unsaved.
        view(second, "more_cancel_btn").performClick();
        assertEquals("[true, false]", answers.toString());
        assertFalse(second.isShowing());
        assertFalse(UserAccountMgr.getInstance().readUserServiceAgreement(app));
    }

    @Test
    public void initRefusedByTheServerReachesOnFailedAndCanBeRetried() {
        // The agreement is saved beforehand, so init goes straight to the server.
        UserAccountMgr.getInstance().saveUserServiceAgreement(app, true);
        LdServer.appSecret = "another-game";
        SdkAdapter.getInstance().init(game);
        waitFor(() -> !events.isEmpty());
        // the server refuses the request signed with another app secret; its message reaches the game
        assertEquals("[initFailed 签名错误]", events.toString());
        // A failed init leaves the SDK uninitialised, and calling init again succeeds once the
        // secret matches.
        assertFalse(AccountApiImpl.getInstance().isInit());

        LdServer.appSecret = AppConfig.getInstance().getConfigValue("app_secret");
        SdkAdapter.getInstance().init(game);
        waitFor(() -> events.size() == 2);
        assertEquals("init", events.get(1));
    }

    @Test
    public void exitDialogExitsTheGameAndItsCloseButtonGoesOn() {
        initAgreed();
        SdkAdapter.getInstance().exit(game);
        idle();
        TipsDialog dialog = (TipsDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // no LD store game in the init answer: the plain exit hint instead of the QR code
        assertEquals(View.VISIBLE, view(dialog, "exit_hint").getVisibility());
        // The close button hides the dialog without telling the game anything.
        view(dialog, "kkk_dialog_close").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[init]", events.toString());

        SdkAdapter.getInstance().exit(game);
        idle();
        TipsDialog again = (TipsDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        // The exit button closes the second dialog and sends exit.
        view(again, "exit").performClick();
        assertFalse(again.isShowing());
        assertEquals("[init, exit]", events.toString());
    }

    @Test
    public void roleInfoAfterLoginReachesTheServerAndItsResultIsLogged() {
        String user = login();
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("一区");
        role.setGameRoleID("r7");
        role.setGameRoleName("剑客");
        role.setGameRoleLevel("12");
        role.setGameBalance("300");
        // power left empty, vip level not a number: the adapter passes 0 for both
        role.setVipLevel("VIP3");
        UserAdapter.getInstance().setGameRoleInfo(game, role, true);
        // The server lists this user's roles as server:role:name.
        waitFor(() -> !LdServer.rolesOf(user).isEmpty());
        assertEquals("[s1:r7:剑客]", LdServer.rolesOf(user).toString());
        // The upload result is logged under ActivityAdapter.tag with code 1000.
        waitFor(() -> ShadowLog.getLogsForTag(ActivityAdapter.tag).stream().anyMatch(l -> l.msg.startsWith("角色信息上传, code(1000)")));
    }

    @Test
    public void realNameQueryVerifiesOnceThenAnswersFromTheStoredValues() throws Exception {
        List<Object> answers = new CopyOnWriteArrayList<>();
        BaseCallBack callBack = new BaseCallBack() {
            public void onSuccess(Object... infos) { answers.add(infos[0]); }
            public void onFailed(Object... infos) { answers.add("failed"); }
        };
        ExtendAdapter extend = ExtendAdapter.getInstance();
        // The adapter supports function 105, the real-name query, but not 106.
        assertTrue(extend.isFunctionSupported(105));
        assertFalse(extend.isFunctionSupported(106));
        initAgreed();
        // not logged in: nothing to verify, nothing asked
        Dialog before = ShadowDialog.getLatestDialog();
        extend.callFunctionWithParamsCallBack(game, 105, callBack);
        // The latest dialog is the same as before, so no verify dialog was opened.
        assertSame(before, ShadowDialog.getLatestDialog());

        login();
        extend.callFunctionWithParamsCallBack(game, 105, callBack);
        Dialog verify = ShadowDialog.getLatestDialog();
        assertNotSame(before, verify);
        View submit = view(verify, "ld_login_account_verify_submit");
        // Submit stays disabled until both the name and the card number are filled in.
        assertFalse(submit.isEnabled());
        ((EditText) view(verify, "ld_login_account_verify_name")).setText("张三");
        ((EditText) view(verify, "ld_login_account_verify_id_card")).setText("110101199001011234");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The callback receives a JSON object with the uid, the age, the real-name and resume
        // flags and an empty other field.
        waitFor(() -> !answers.isEmpty());
        JSONObject info = (JSONObject) answers.get(0);
        UserInfo user = UserAdapter.getInstance().getUserInfo(game);
        assertEquals(user.getUID(), info.getString("uid"));
        assertTrue(info.getInt("age") >= 36);
        assertTrue(info.getBoolean("realName"));
        assertTrue(info.getBoolean("resumeGame"));
        assertEquals("", info.getString("other"));
        assertEquals("1", user.getRealName());
        assertEquals("18", user.getAge());
        assertFalse(verify.isShowing());
        assertTrue(LdServer.isRealName(user.getUID()));

        // With real name now stored, neither call opens a dialog, and the callback variant answers
        // with the same JSON as before.
        extend.callFunction(game, 105);
        extend.callFunctionWithParamsCallBack(game, 105, callBack);
        assertEquals(2, answers.size());
        assertEquals(info.toString(), answers.get(1).toString());
        assertSame(verify, ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutHidesTheBallAndTellsTheGame() {
        String user = login();
        // The QuickSDK UID is the LD session id, while the user name is kept on the session.
        assertEquals(AccountApiImpl.getInstance().getCurSession().sessionId, UserAdapter.getInstance().getUserInfo(game).getUID());
        assertEquals(user, AccountApiImpl.getInstance().getCurSession().userName);
        assertTrue(ballService.isBallShowing());
        UserAdapter.getInstance().logout(game);
        assertFalse(ballService.isBallShowing());
        assertTrue(events.contains("logout"));
        // After logout the adapter reports no user.
        assertNull(UserAdapter.getInstance().getUserInfo(game));
    }

    private void initAgreed() {
        LdTestHost.initAgreed(game, events);
    }

    /** Logs a new LD user in through UserAdapter.login and the LD login page; returns the user name. */
    private String login() {
        if (!events.contains("init")) {
            initAgreed();
        }
        // nanoTime modulo 100000 gives "core" plus up to five digits, a new name for each login.
        String name = "core" + System.nanoTime() % 100000;
        LdTestHost.logIn(game, events, name, "pw123456");
        assertNotNull(UserAdapter.getInstance().getUserInfo(game));
        return name;
    }
}
