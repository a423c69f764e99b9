/*
 * Tests AccountApiImpl against the stub LdServer under Robolectric. It covers init, registration,
 * the login kinds, logout, signed requests, phone codes and binding, password changes, real-name
 * checks, local storage and sharing accounts with a game-centre content provider. The static
 * helpers request and loginWith turn listener callbacks into arrays the test waits on, and
 * account, initInfo and initAndLogin build the inputs; the captcha and content tests reuse them by
 * static import. GameCentre stands in for the shared-account provider, keeping a static stored
 * string that installGameCentre sets.
 */
package com.ld.sdk.account;

import static com.ralbero.etecn.LdTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.utils.ProviderUtils;
import com.ld.sdk.account.utils.SpChannelUtil;
import com.ralbero.etecn.stub.LdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/**
 * AccountApiImpl as the SDK calls it, against LdServer (account, phone, real-name, storage).
 */
@RunWith(RobolectricTestRunner.class)
public class LdAccountTest {
    /**
     * One shared instance, so init and login state left by a helper is what the next call sees.
     */
    static final AccountApiImpl API = AccountApiImpl.getInstance();
    private Application app;

    /** Runs a RequestListener call; returns {code, msg}. */
    static Object[] request(Consumer<RequestListener> call) throws InterruptedException {
        // Slot 0 doubles as the done flag: the wait ends once the listener has set the code, so a
        // listener that reports a null code would never release it.
        Object[] out = new Object[2];
        call.accept((code, msg) -> {
            out[0] = code;
            out[1] = msg;
        });
        await(() -> out[0] != null);
        return out;
    }

    static Object[] login(LoginInfo info) throws InterruptedException {
        return loginWith(l -> API.login(info, l));
    }

    static Object[] loginWith(Consumer<LoginListener> call) throws InterruptedException {
        Object[] out = new Object[3];
        call.accept((code, msg, session) -> {
            out[0] = code;
            out[1] = msg;
            out[2] = session;
        });
        await(() -> out[0] != null);
        return out;
    }

    /**
     * Builds a username-mode login, used for both right and wrong passwords.
     */
    static LoginInfo account(String user, String password) {
        LoginInfo info = new LoginInfo();
        info.loginmode = LoginInfo.MODE_USERNAME;
        info.username = user;
        info.password = password;
        return info;
    }

    static InitInfo initInfo() {
        InitInfo info = new InitInfo();
        info.gameId = "6011";
        info.channel = "2789";
        info.sunChannel = "2790";
        // Must match the stub server's secret; otherwise init and later signed requests come back
        // with the sign error, as signedRequestsAreCheckedByTheServer shows.
        info.appSecret = LdServer.appSecret;
        return info;
    }

    /** Init and a fresh logged-in account; returns its name. */
    static String initAndLogin(Application app) throws Exception {
        LdServer.start();
        assertEquals(1000, request(l -> API.init(app, initInfo(), l))[0]);
        // The nanosecond suffix gives each call a new user, so repeated calls within one test log
        // in distinct accounts.
        String name = "u" + System.nanoTime();
        LdServer.addUser(name, "pass123");
        assertEquals(1000, login(account(name, "pass123"))[0]);
        return name;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initRegisterLoginLogout() throws Exception {
        LdServer.start();
        Object[] init = request(l -> API.init(app, initInfo(), l));
        assertEquals(1000, init[0]);
        assertTrue(API.isInit());
        // A successful init leaves a non-empty server sid in AccountMgr, which the sign header's
        // device id ends with.
        assertFalse(AccountMgr.getInstance().getServerSid().isEmpty());

        // generateUsername reports the name in the message slot.
        String name = (String) request(API::generateUsername)[1];
        AccountInfo reg = new AccountInfo();
        reg.userName = name;
        reg.password = "secret1";
        assertEquals(1000, request(l -> API.accountReg(reg, l))[0]);
        assertEquals(name, API.getCurSession().userName);
        // Registering the same name again is refused with 4006.
        assertEquals(4006, request(l -> API.accountReg(reg, l))[0]);

        Object[] bad = login(account(name, "wrong"));
        assertEquals(ResultCode.Result_Error, bad[0]);
        assertEquals("密码错误", bad[1]);
        assertNull(bad[2]);

        Object[] ok = login(account(name, "secret1"));
        Session session = (Session) ok[2];
        assertEquals(1000, ok[0]);
        assertTrue(API.isLogin());
        assertEquals(session.sid, API.getUserToken());
        // A successful login stores the user for auto-login and the session by name, so both can
        // be read back here.
        assertEquals(name, AccountFileSystem.getInstance().autoLoadUser(app).userName);
        assertEquals(session.sessionId, Session.getSession(app, name).sessionId);

        Object[] heard = new Object[1];
        API.setLoginListener((code, msg, s) -> heard[0] = code);
        // QUIT_LOGIN tells the login listener and clears autoLogin, while EXIT_GAME below logs out
        // without calling the listener.
        API.logoutPage(ResultCode.QUIT_LOGIN);
        assertFalse(API.isLogin());
        assertEquals(ResultCode.QUIT_LOGIN, heard[0]);
        assertEquals(0, AccountFileSystem.getInstance().autoLoadUser(app).autoLogin);
        heard[0] = null;
        API.logoutPage(ResultCode.EXIT_GAME);
        assertNull(heard[0]);
    }

    @Test
    public void signedRequestsAreCheckedByTheServer() throws Exception {
        String name = initAndLogin(app);
        GameInfo role = new GameInfo();
        role.serverId = "s1";
        role.roleId = "r1";
        role.roleName = "勇者/1";
        assertEquals(1000, request(l -> API.entry_game(role, l))[0]);
        assertEquals("s1:r1:勇者/1", LdServer.rolesOf(name).get(0));

        // The sign is the SHA-256 of body, timestamp, request_id, device_id and app secret joined
        // in that order, so the string here starts with {"orderId":"o1"} and ends with the secret.
        org.json.JSONObject header = new org.json.JSONObject(API.getSignHeader("{\"orderId\":\"o1\"}"));
        String signed = "{\"orderId\":\"o1\"}" + header.getString("timestamp") + header.getString("request_id")
                + header.getString("device_id") + LdServer.appSecret;
        assertEquals(LdServer.sha256(signed), header.getString("sign"));
        assertTrue(header.getString("device_id").endsWith("," + AccountMgr.getInstance().getServerSid()));

        InitInfo wrongKey = initInfo();
        wrongKey.appSecret = "not-the-secret";
        // A wrong secret fails init with the init-exception code and the sign-error message, and
        // the next login fails with the same message.
        Object[] refused = request(l -> API.init(app, wrongKey, l));
        assertEquals(ResultCode.Result_Error_Init_Exception, refused[0]);
        assertEquals("签名错误", refused[1]);
        assertEquals("签名错误", login(account(name, "pass123"))[1]);
    }

    @Test
    public void otherLoginWaysAndAccountDeletion() throws Exception {
        initAndLogin(app);
        QQWXLoginInfo wx = new QQWXLoginInfo();
        wx.loginType = "wx";
        wx.openId = "openid-" + System.nanoTime();
        wx.nickName = "微信用户";
        Object[] first = loginWith(l -> API.qqWxLogin(wx, l));
        assertEquals(1000, first[0]);
        assertEquals(AccountInfo.WX_LOGIN, ((Session) first[2]).loginWay);
        // A second WeChat login with the same openId gets the same session id.
        assertEquals(((Session) first[2]).sessionId, ((Session) loginWith(l -> API.qqWxLogin(wx, l))[2]).sessionId);

        LoginInfo auto = new LoginInfo();
        auto.loginmode = LoginInfo.MODE_AUTO;
        // Auto mode logs in with the current uid and token and no password.
        auto.uid = API.getUserId();
        auto.token = API.getUserToken();
        assertEquals(1000, login(auto)[0]);

        // The QR code comes back in the message slot; verify gives 4003 before the scan and the
        // message verify after it.
        String qr = (String) request(API::getLoginQRCode)[1];
        assertEquals(4003, request(l -> API.loginQRcodeVerify(qr, l))[0]);
        assertEquals(1000, request(l -> API.loginQRcodeScan(qr, l))[0]);
        assertEquals("verify", request(l -> API.loginQRcodeVerify(qr, l))[1]);

        String name = API.getCurSession().userName;
        // Deleting the account removes it on the server and its session from the local database.
        assertEquals(1000, request(API::tovoidUser)[0]);
        assertFalse(LdServer.exists(name));
        assertNull(com.ld.sdk.account.db.UserDataBase.getInstance(app).getSessionByUserName(name));
    }

    @Test
    public void phoneCodesBindAndPasswords() throws Exception {
        String name = initAndLogin(app);
        // For a remainder r from 0 to 89999998 the suffix 10000000 + r has eight digits; for
        // example r = 5 gives 13810000005.
        String phone = "138" + (10000000 + (int) (System.nanoTime() % 89999999));
        // A three-digit number is refused with 4007.
        assertEquals(4007, request(l -> API.waitCode("123", VerifyCodeType.TYPE_BANG_PHONE_CODE, l))[0]);
        assertEquals(1000, request(l -> API.waitCode(phone, VerifyCodeType.TYPE_BANG_PHONE_CODE, l))[0]);
        // A wrong code gives 4002; the right one is read from the stub server by phone.
        assertEquals(4002, request(l -> API.smsVerify(phone, "000000x", VerifyCodeType.TYPE_BANG_PHONE_CODE, l))[0]);
        assertEquals(1000, request(l -> API.smsVerify(phone, LdServer.smsCode(phone), VerifyCodeType.TYPE_BANG_PHONE_CODE, l))[0]);

        AccountInfo bind = new AccountInfo();
        bind.phone = phone;
        // The code already checked by smsVerify is accepted again here, so checking does not use
        // it up.
        bind.verifyCode = LdServer.smsCode(phone);
        assertEquals(1000, request(l -> API.bindPhone(bind, l))[0]);
        assertTrue(API.isBindPhone());
        assertEquals(phone, LdServer.phoneOf(name));

        AccountInfo change = new AccountInfo();
        change.oldPassword = "bad";
        change.password = "newpass1";
        assertEquals("原密码错误", request(l -> API.modifyPwdByOldPwd(change, l))[1]);
        change.oldPassword = "pass123";
        assertEquals(1000, request(l -> API.modifyPwdByOldPwd(change, l))[0]);

        // Each step that needs a fresh code first requests one with the matching code type; that
        // request's result is not checked.
        request(l -> API.waitCode(phone, VerifyCodeType.TYPE_FIND_PASSWORD_CODE, l));
        AccountInfo reset = new AccountInfo();
        reset.phone = phone;
        reset.verifyCode = LdServer.smsCode(phone);
        reset.password = "reset123";
        assertEquals(1000, request(l -> API.findPassword(reset, l))[0]);
        assertEquals(1000, login(account(name, "reset123"))[0]);

        // Swaps the 138 prefix for 139 and keeps the other eight digits.
        String newPhone = "139" + phone.substring(3);
        request(l -> API.waitCode(newPhone, VerifyCodeType.TYPE_BANG_PHONE_CODE, l));
        AccountInfo modify = new AccountInfo();
        modify.newPhone = newPhone;
        modify.verifyCode = LdServer.smsCode(newPhone);
        assertEquals(1000, request(l -> API.modifyPhone(modify, l))[0]);
        request(l -> API.waitCode(newPhone, VerifyCodeType.TYPE_UNBIND_PHONE_CODE, l));
        AccountInfo unbind = new AccountInfo();
        unbind.verifyCode = LdServer.smsCode(newPhone);
        // Unbinding takes only the code sent to the currently bound number.
        assertEquals(1000, request(l -> API.unBindPhone(unbind, l))[0]);
        assertFalse(API.isBindPhone());
        assertNull(LdServer.phoneOf(name));

        AccountInfo nick = new AccountInfo();
        nick.nickName = "新昵称";
        assertEquals(1000, request(l -> API.updateNickName(nick, l))[0]);
        assertEquals("新昵称", API.getCurSession().nickName);
    }

    @Test
    public void gameTaskAnswerWithoutTasksKeepsTheServersError() {
        // The code arrives as a JSON string and must come out as the int 4001, with the message
        // kept.
        com.ld.sdk.account.api.result.GameTaskResult tasks =
                com.ld.sdk.account.api.result.GameTaskResult.parseJson("{\"code\":\"4001\",\"msg\":\"活动已结束\"}");
        assertEquals(4001, tasks.code);
        assertEquals("活动已结束", tasks.msg);
    }

    @Test
    public void realNameCheck() throws Exception {
        initAndLogin(app);
        AccountInfo bad = new AccountInfo();
        bad.realName = "张三";
        bad.card = "12345";
        Object[] refused = request(l -> API.verifyIdCard(bad, l));
        // A five-digit card is refused with 4009.
        assertEquals(4009, refused[0]);
        assertEquals("身份信息有误", refused[1]);

        AccountInfo card = new AccountInfo();
        card.realName = "张三";
        card.card = "110101199001011234";
        // A valid card answers 1 rather than 1000, and the session then shows adult status and the
        // real name.
        assertEquals(1, request(l -> API.verifyIdCard(card, l))[0]);
        assertTrue(LdServer.isRealName(API.getUserId()));
        assertTrue(API.getCurSession().isAdult);
        assertEquals("张三", API.getCurSession().realName);
    }

    @Test
    public void localStorageWithoutTheGameCentre() throws Exception {
        initAndLogin(app);
        // With storage mounted and write permission granted but no provider installed, the
        // provider reports nothing while the user still loads from local storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SpChannelUtil.setSpChannel("com.ralbero.etecn", "7");
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals("7", SpChannelUtil.getSpChannel(app, "com.ralbero.etecn"));
        assertFalse(ProviderUtils.existLdAppStore(app));
        assertNull(ProviderUtils.getUserInfo(app));
        assertNotNull(AccountFileSystem.getInstance().autoLoadUser(app));
    }

    /** The LD game centre's shared-account provider, as the installed app answers it. */
    public static class GameCentre extends ContentProvider {
        /**
         * Static so the test can set and read it outside the provider instance Robolectric
         * creates.
         */
        static String stored;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            // WRITE replaces stored with arg, READ returns it under user_info, and any other
            // method gets an empty bundle.
            if (ProviderUtils.WRITE.equals(method)) {
                stored = arg;
            } else if (ProviderUtils.READ.equals(method)) {
                answer.putString("user_info", stored);
            }
            return answer;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /** Installs the shared-account provider in the given app; it starts with this stored text. */
    private void installGameCentre(String packageName, String stored) {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = ProviderUtils.LD_STORE_PROVIDER_NAME;
        provider.packageName = packageName;
        provider.name = GameCentre.class.getName();
        // The provider is registered under the given package for the shared authority, then built,
        // and stored is set last as its starting text.
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
        Robolectric.setupContentProvider(GameCentre.class, ProviderUtils.LD_STORE_PROVIDER_NAME);
        GameCentre.stored = stored;
    }

    @Test
    public void accountsAreSharedWithAnInstalledGameCentre() throws Exception {
        installGameCentre("com.android.flysilkworm", null);
        String name = initAndLogin(app);
        // Logging in writes the account to the provider; deleting the account leaves the
        // provider's list empty.
        assertEquals(name, ProviderUtils.getUserInfo(app).get(0).username);
        assertEquals(1000, request(API::tovoidUser)[0]);
        assertTrue(ProviderUtils.getUserInfo(app).isEmpty());
    }

    @Test
    public void accountsGoToNoOtherAppAndAnUnreadableListIsKept() throws Exception {
        // With the provider under another package it is never written, so stored stays null.
        installGameCentre("com.example.other", null);
        initAndLogin(app);
        assertNull(GameCentre.stored);
        // Text the client cannot read as its list is left as it is rather than overwritten by the
        // next login.
        installGameCentre("com.android.flysilkworm", "not-an-encrypted-list");
        initAndLogin(app);
        assertEquals("not-an-encrypted-list", GameCentre.stored);
    }
}
