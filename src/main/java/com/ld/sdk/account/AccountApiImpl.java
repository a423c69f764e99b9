/*
 * Client for the account server. Each call builds a JSON body with body(), sends it through
 * Retrofit with send(), and hands the answer to a listener on the main thread. The logged-in
 * Session is the shared state: a login result is stored in curSession and persisted, its uid and
 * token go into later request bodies, and logoutPage clears it. init comes first, because it keeps
 * the InitInfo and InitResult that supply the ids and feature flags. startKeepAlive opens a
 * gateway client for pushed events.
 */
package com.ld.sdk.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brinonex.net.GatewayClient;
import com.brinonex.net.GatewayListener;
import com.brinonex.net.service.event.OnlineEvent;
import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEvent;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.ld.sdk.account.api.AccountMgr;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.api.DeviceInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.BespeakResult;
import com.ld.sdk.account.api.result.BubbleBean;
import com.ld.sdk.account.api.result.CheckThirdAccountBean;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.api.result.TrustDeviceBean;
import com.ld.sdk.account.api.result.VerifyCardIdResultInfo;
import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.BirthdayCardListener;
import com.ld.sdk.account.listener.CouponCallback;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.PackageCallback;
import com.ld.sdk.account.listener.PlayTimeListener;
import com.ld.sdk.account.listener.ReceiveGiftCallback;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.StrategyListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VerifyCodeCallback;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.account.utils.FileUtil;
import com.ld.sdk.account.utils.ProviderUtils;
import com.ld.sdk.common.http.NetApi;
import com.ld.sdk.common.http.NetApiService;
import com.ld.sdk.common.http.RequestInterceptor;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 雷电账号接口实现：每个请求经 NetApi/NetApiService 发出，服务器的回答交给监听器（主线程）
 */
public class AccountApiImpl implements IAccountApi {
    /**
     * Content type of every body built by body().
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static AccountApiImpl instance;

    /**
     * send() posts every answer through this Handler, so listeners run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private Context context;
    /**
     * Starts as an empty InitInfo, so the id getters return its defaults instead of failing before
     * init replaces it.
     */
    private InitInfo initInfo = new InitInfo();
    private InitResult initResult;
    private boolean isInit;
    /**
     * Current login, null when signed out. body() adds its sessionId as uid and its sid as token.
     */
    private Session curSession;
    private LoginListener loginListener;
    /**
     * Kept so cancelLogin can cancel the latest login request.
     */
    private Call<LoginResultInfo> loginCall;
    /**
     * Replaced by startKeepAlive and shut down by logoutPage.
     */
    private GatewayClient gatewayClient;

    /**
     * 回答（网络失败时为 null）
     */
    interface Answer<T> {
        void answer(T body);
    }

    /**
     * Created lazily under the class lock.
     */
    public static synchronized AccountApiImpl getInstance() {
        if (instance == null) {
            instance = new AccountApiImpl();
        }
        return instance;
    }

    public AccountApiImpl() {
    }

    /**
     * Service for the main login host. Some calls below use other hosts.
     */
    private NetApiService api() {
        return NetApi.getInstance().getApiService(NetApi.NEW_LOGIN_HOST);
    }

    /**
     * 请求体：bean 的字段 + 公共字段 + 成对的键值
     */
    private RequestBody body(Object bean, Object... keyValues) {
        // The bean's fields come first; the common fields and the pairs added after them replace
        // any field of the same name. Example: body(null, "page", 2) gives the game, channel and
        // sub-channel ids, uid and token when signed in, and page 2.
        JsonObject json = bean == null ? new JsonObject() : gson.toJsonTree(bean).getAsJsonObject();
        json.addProperty("gameId", getGameId());
        json.addProperty("channelId", getChannelId());
        json.addProperty("sunChannelId", getSunChannelId());
        if (curSession != null) {
            json.addProperty("uid", curSession.sessionId);
            json.addProperty("token", curSession.sid);
        }
        // Read two at a time, so a trailing odd key is dropped. Example: ("a", 1, "b") sends only
        // a:1. Keys must be Strings or the cast fails.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            json.add((String) keyValues[i], gson.toJsonTree(keyValues[i + 1]));
        }
        return RequestBody.create(JSON_TYPE, json.toString());
    }

    /**
     * Both outcomes reach the answer on the main thread. Retrofit gives a null body for an error
     * status, so the answer sees null there just as on a network failure. A cancelled call gets no
     * answer at all.
     */
    private <T> void send(Call<T> call, final Answer<T> answer) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                T result = response.body();
                handler.post(() -> answer.answer(result));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                if (!c.isCanceled()) {
                    handler.post(() -> answer.answer(null));
                }
            }
        });
    }

    /**
     * ApiResponse → RequestListener：成功为 1000，消息为数据（无数据时为服务器消息）
     */
    private void request(Call<ApiResponse> call, final RequestListener listener) {
        // A null listener means the reply is ignored.
        send(call, r -> {
            if (listener == null) {
                return;
            }
            if (r == null) {
                listener.callback(ResultCode.Result_Error_Network, ResultCode.Result_Desc_Network);
            } else if (r.code == ApiResponse.SUCCESS) {
                listener.callback(ResultCode.Result_Success, r.data == null ? r.message
                        : r.data instanceof String ? (String) r.data : gson.toJson(r.data));
            } else {
                listener.callback(r.code, r.message);
            }
        });
    }

    /**
     * 成功且有当前会话时先按回答改会话，再交给监听器
     */
    private RequestListener onSuccess(final RequestListener listener, final RequestCallback<Session> change) {
        // The session change runs before the listener, so the listener sees the updated session.
        // With no session, only the listener is called.
        return (code, msg) -> {
            if (code == ResultCode.Result_Success && curSession != null) {
                change.callback(curSession);
            }
            listener.callback(code, msg);
        };
    }

    /**
     * Null maps to the network error code and the server's success code maps to
     * ResultCode.Result_Success; other codes pass through unchanged.
     */
    private static int code(ApiResponse<?> r) {
        return r == null ? ResultCode.Result_Error_Network : r.code == ApiResponse.SUCCESS ? ResultCode.Result_Success : r.code;
    }

    private static String message(ApiResponse<?> r) {
        return r == null ? ResultCode.Result_Desc_Network : r.message;
    }

    //------------------------------------------ 初始化 ------------------------------------------//

    @Override
    public void init(Context context, InitInfo initInfo, final RequestListener listener) {
        // Keeps the application context, which outlives any Activity.
        this.context = context.getApplicationContext();
        this.initInfo = initInfo;
        AccountMgr.getInstance().init(this.context, initInfo);
        // Two requests in a row: the server sid is fetched and stored first. initSdk is sent only
        // after that answer arrives, even when the sid request failed.
        send(api().getServerSid(body(null, "deviceId", DeviceInfo.deviceId(this.context))), sid -> {
            if (sid != null && sid.data != null) {
                AccountMgr.getInstance().setServerSid(sid.data.sid);
            }
            send(api().initSdk(body(null, "isAdServing", initInfo.isAdServing)), r -> {
                // isInit and initResult are set only on success. A failure reports the network
                // code when there was no reply, otherwise the init-exception code with the server
                // message.
                if (r != null && r.isSuccess()) {
                    initResult = r.data;
                    isInit = true;
                    listener.callback(ResultCode.Result_Success, ResultCode.Result_Desc_Init_Success);
                } else {
                    listener.callback(r == null ? ResultCode.Result_Error_Network : ResultCode.Result_Error_Init_Exception,
                            r == null ? ResultCode.Result_Desc_Network : r.message);
                }
            });
        });
    }

    @Override
    public boolean isInit() {
        return isInit;
    }

    @Override
    public InitResult getInitResult() {
        return initResult;
    }

    @Override
    public String getGameId() {
        return initInfo.gameId;
    }

    @Override
    public String getAppKey() {
        return initInfo.appSecret;
    }

    @Override
    public String getChannelId() {
        return initInfo.channel;
    }

    @Override
    public String getSunChannelId() {
        return initInfo.sunChannel;
    }

    @Override
    public String getNewDeviceId() {
        return DeviceInfo.deviceId(context);
    }

    @Override
    public int getRealAuth() {
        // 0 before a successful init.
        return initResult == null ? 0 : initResult.realAuth;
    }

    @Override
    public boolean isPayVerifyCard() {
        // These flags are on only when the server sent 1.
        return initResult != null && initResult.payVerifyCard == 1;
    }

    @Override
    public boolean isShowCoupon() {
        return initResult != null && initResult.showCoupon == 1;
    }

    /**
     * The local ids are updated before the request, so body() sends the new channel ids. The
     * server's answer is ignored.
     */
    @Override
    public void modifyChannelId(String channelId, String subChannelId) {
        initInfo.channel = channelId;
        initInfo.sunChannel = subChannelId;
        request(api().modifyUser(body(null, "type", "channel")), null);
    }

    //------------------------------------------ 登录注册 ------------------------------------------//

    @Override
    public void login(final LoginInfo loginInfo, LoginListener listener) {
        // Fills in the game and channel ids; the game id is also used as appid.
        loginInfo.gameId = getGameId();
        loginInfo.appid = getGameId();
        loginInfo.channelId = getChannelId();
        loginInfo.sunChannelId = getSunChannelId();
        loginInfo.isAdServing = initInfo.isAdServing ? 1 : 0;
        // The login mode picks the login way stored in the session; any unknown mode counts as
        // account and password. Example: MODE_QQ gives AccountInfo.QQ_LOGIN.
        int loginWay = LoginInfo.MODE_PHONE.equals(loginInfo.loginmode) ? AccountInfo.PHONE_VERIFY_CODE_LOGIN
                : LoginInfo.MODE_QQ.equals(loginInfo.loginmode) ? AccountInfo.QQ_LOGIN
                : LoginInfo.MODE_WECHAT.equals(loginInfo.loginmode) ? AccountInfo.WX_LOGIN
                : LoginInfo.MODE_QRCODE.equals(loginInfo.loginmode) ? AccountInfo.QR_CODE_LOGIN : AccountInfo.ACCOUNT_PASSWORD_LOGIN;
        // Kept for cancelLogin. A cancelled call never reaches onLoginResult, so the listener is
        // never called.
        loginCall = api().login(body(loginInfo));
        send(loginCall, r -> onLoginResult(r, loginInfo.password, loginWay, listener));
    }

    @Override
    public void qqWxLogin(QQWXLoginInfo info, LoginListener listener) {
        LoginInfo loginInfo = new LoginInfo();
        // Only "qq" selects QQ mode; any other type logs in as WeChat.
        loginInfo.loginmode = "qq".equals(info.loginType) ? LoginInfo.MODE_QQ : LoginInfo.MODE_WECHAT;
        loginInfo.outopenid = info.openId;
        loginInfo.nickname = info.nickName;
        loginInfo.portraiturl = info.portraitUrl;
        loginInfo.bindPhone = info.bindPhone;
        loginInfo.bindPhoneAuth = info.bindPhoneAuth;
        login(loginInfo, listener);
    }

    @Override
    public void cancelLogin() {
        if (loginCall != null) {
            loginCall.cancel();
        }
    }

    @Override
    public void accountReg(final AccountInfo accountInfo, final RequestListener listener) {
        // Goes through the login path with no listener, so a successful registration also becomes
        // the current session. The listener gets the username rather than the session.
        send(api().accountReg(body(accountInfo)), r -> {
            Session session = onLoginResult(r, accountInfo.password, AccountInfo.ACCOUNT_PASSWORD_LOGIN, null);
            if (session != null) {
                session.isRegister = true;
                listener.callback(ResultCode.Result_Success, session.userName);
            } else {
                listener.callback(r == null ? ResultCode.Result_Error_Network : r.code, r == null ? ResultCode.Result_Desc_Network : r.message);
            }
        });
    }

    @Override
    public void setLoginResult(String loginResult, LoginListener listener) {
        LoginResultInfo result = null;
        try {
            // Bad JSON is logged and reported as a parameter error.
            result = gson.fromJson(loginResult, LoginResultInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            listener.callback(ResultCode.Result_Error_Param, ResultCode.Result_Desc_Param, null);
        } else {
            // Treated as a QR-code login with no password, so the password the session already has
            // is kept.
            onLoginResult(result, null, AccountInfo.QR_CODE_LOGIN, listener);
        }
    }

    /**
     * 登录结果：成功时保存为当前会话
     */
    private Session onLoginResult(LoginResultInfo r, String password, int loginWay, LoginListener listener) {
        // No reply, an error code and empty data all fail. The listener gets the network error for
        // no reply and the general error code otherwise.
        if (r == null || r.code != ApiResponse.SUCCESS || r.data == null) {
            if (listener != null) {
                listener.callback(r == null ? ResultCode.Result_Error_Network : ResultCode.Result_Error,
                        r == null ? ResultCode.Result_Desc_Network : r.message, null);
            }
            return null;
        }
        LoginResultInfo.DataBean data = r.data;
        // Looks the session up by username and then overwrites its fields from the reply.
        Session session = Session.getSession(context, data.username);
        session.sessionId = data.uid;
        session.userName = data.username;
        session.nickName = data.nickname;
        session.avatarUrl = data.portraiturl;
        // A null password, as in a QR-code login, keeps the one the session already has.
        session.password = password != null ? password : session.password;
        session.sign = data.sign;
        session.sid = data.token;
        session.loginInfo = data.token;
        session.timestamp = data.timestamp;
        session.cardId = data.cardID;
        session.realName = data.realname;
        // Numbers become strings by concatenation, so viplevel 3 becomes "3".
        session.vipLevel = "" + data.viplevel;
        session.ldbit = "" + data.ldbit;
        session.mobile = data.phone;
        session.hasPhone = data.isbindphone == 1;
        session.isbindwxqq = data.isbindwxqq;
        session.createTime = data.createTime;
        session.gametimes = data.gametimes;
        session.isAdult = data.isadult == 1;
        session.notice = data.msglist;
        session.thirdAccountList = data.thirdAccountList;
        session.isRegister = data.isreg == 1;
        session.ldYunVerify = data.ldYunVerify;
        session.firstlogin = data.firstlogin == 1;
        session.popupsType = r.popupsType;
        session.loginWay = loginWay;
        session.deviceId = getNewDeviceId();
        session.isLogin = true;
        session.autoLogin = Session.AUTO_LOGIN;
        session.lastLoginTime = System.currentTimeMillis();
        // Saved before the listener runs, so the listener already sees it as the current session.
        saveSession(session);
        if (listener != null) {
            listener.callback(ResultCode.Result_Success, r.message, session);
        }
        return session;
    }

    /**
     * Keeps the session in memory, in a file and in the user database. When
     * ProviderUtils.existLdAppStore is true, a copy also goes out through updateUserInfo.
     */
    private void saveSession(Session session) {
        curSession = session;
        FileUtil.saveLoginInfo(context, session);
        UserDataBase.getInstance(context).saveSession(session);
        if (ProviderUtils.existLdAppStore(context)) {
            PublicUserInfo info = new PublicUserInfo();
            info.userid = session.sessionId;
            info.username = session.userName;
            info.password = session.password;
            info.portrait_url = session.avatarUrl;
            info.phoneNumber = session.mobile;
            info.login_way = session.loginWay;
            ProviderUtils.updateUserInfo(context, info);
        }
    }

    /**
     * 游戏的登录监听：退出登录（2）和注销（4）交给它
     */
    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    @Override
    public boolean isLogin() {
        return curSession != null && curSession.isLogin;
    }

    @Override
    public Session getCurSession() {
        return curSession;
    }

    @Override
    public String getUserId() {
        return curSession == null ? null : curSession.sessionId;
    }

    @Override
    public String getUserToken() {
        return curSession == null ? null : curSession.sid;
    }

    @Override
    public String getSign() {
        return curSession == null ? null : curSession.sign;
    }

    @Override
    public boolean isBindPhone() {
        return curSession != null && curSession.hasPhone;
    }

    @Override
    public void generateUsername(RequestListener listener) {
        request(api().generateUsername(body(null)), listener);
    }

    /**
     * 账号流失页：退出登录并上报从哪个页面流失；2 退出登录、4 注销时通知登录监听，89、90 只退出
     */
    @Override
    public void logoutPage(int page) {
        // body() runs before curSession is cleared, so the logout request still carries the uid
        // and token. Local state is cleared without waiting for the reply.
        request(api().loginout(body(null, "page", page)), null);
        Session session = curSession;
        curSession = null;
        // The gateway connection ends with the session.
        if (gatewayClient != null) {
            gatewayClient.shutdown();
            gatewayClient = null;
        }
        if (session != null) {
            // The session stays saved but is marked logged out with auto-login off.
            // EXIT_GAME_CLEAR_LOGIN_INFO also drops the saved password.
            session.isLogin = false;
            session.autoLogin = 0;
            if (page == ResultCode.EXIT_GAME_CLEAR_LOGIN_INFO) {
                session.password = null;
            }
            FileUtil.saveLoginInfo(context, session);
            UserDataBase.getInstance(context).saveSession(session);
        }
        if (loginListener != null && (page == ResultCode.QUIT_LOGIN || page == ResultCode.ACCOUNT_CANCELLATION)) {
            loginListener.callback(page, page == ResultCode.ACCOUNT_CANCELLATION ? "账号已注销" : "退出登录", null);
        }
    }

    //------------------------------------------ 短信与手机 ------------------------------------------//

    @Override
    public void waitCode(String phone, VerifyCodeType type, RequestListener listener) {
        request(api().sendSms(body(null, "phone", phone, "smstype", type.name())), listener);
    }

    @Override
    public void waitCode(String phone, VerifyCodeType type, final VerifyCodeCallback callback) {
        // Same request as the overload above, but the callback also gets the whole response.
        send(api().sendSms(body(null, "phone", phone, "smstype", type.name())), r -> callback.callback(code(r), message(r), r));
    }

    @Override
    public void smsVerify(String phone, String smsCode, VerifyCodeType type, RequestListener listener) {
        request(api().verifySms(body(null, "phone", phone, "code", smsCode, "smstype", type.name())), listener);
    }

    @Override
    public void cancelAccountVerify(String phone, String smsCode, RequestListener listener) {
        // Account cancellation is an SMS check with the logoff code type.
        smsVerify(phone, smsCode, VerifyCodeType.TYPE_LOGOFF_ACCOUNT, listener);
    }

    @Override
    public void bindPhone(final AccountInfo accountInfo, final RequestListener listener) {
        // Only the in-memory session changes; it is not saved again here.
        request(api().bindPhone(body(accountInfo)), onSuccess(listener, session -> {
            session.mobile = accountInfo.phone;
            session.hasPhone = true;
        }));
    }

    @Override
    public void unBindPhone(AccountInfo accountInfo, final RequestListener listener) {
        request(api().modifyPhone(body(accountInfo, "type", "unbind")), onSuccess(listener, session -> {
            session.mobile = null;
            session.hasPhone = false;
        }));
    }

    @Override
    public void modifyPhone(final AccountInfo accountInfo, final RequestListener listener) {
        // Only the number changes; hasPhone keeps its value.
        request(api().modifyPhone(body(accountInfo, "type", "modify")), onSuccess(listener, session -> session.mobile = accountInfo.newPhone));
    }

    //------------------------------------------ 账户安全 ------------------------------------------//

    @Override
    public void modifyPwdByOldPwd(final AccountInfo accountInfo, final RequestListener listener) {
        // The password change is the one update that is also persisted, through saveSession.
        request(api().modifyPwd(body(accountInfo)), onSuccess(listener, session -> {
            session.password = accountInfo.password;
            saveSession(session);
        }));
    }

    @Override
    public void findPassword(AccountInfo accountInfo, RequestListener listener) {
        request(api().forgetPwd(body(accountInfo)), listener);
    }

    @Override
    public void updateNickName(final AccountInfo accountInfo, final RequestListener listener) {
        request(api().modifyUser(body(accountInfo, "type", "nickname")), onSuccess(listener, session -> session.nickName = accountInfo.nickName));
    }

    @Override
    public void verifyIdCard(final AccountInfo accountInfo, final RequestListener listener) {
        // On success the code given to the listener is the auth status from the data, not the
        // success code.
        send(api().verifyIDCard(body(accountInfo)), (VerifyCardIdResultInfo r) -> {
            if (r == null) {
                listener.callback(ResultCode.Result_Error_Network, ResultCode.Result_Desc_Network);
            } else if (r.code == ApiResponse.SUCCESS && r.data != null) {
                if (curSession != null) {
                    curSession.authstatus = r.data.authstatus;
                    // The auth status is always copied. Real name, card and adult flag are copied
                    // only when r.isSuccess() holds.
                    if (r.isSuccess()) {
                        curSession.realName = accountInfo.realName;
                        curSession.cardId = accountInfo.card;
                        curSession.isAdult = r.data.isadult == 1;
                    }
                }
                listener.callback(r.data.authstatus, r.message);
            } else {
                listener.callback(r.code, r.message);
            }
        });
    }

    @Override
    public void tovoidUser(final RequestListener listener) {
        // The local database entry and the provider copy are deleted only after the server
        // accepts. curSession itself is left in place.
        request(api().tovoidUser(body(null)), onSuccess(listener, session -> {
            UserDataBase.getInstance(context).deleteByUserName(session.userName);
            ProviderUtils.deleteUserInfo(context, session.userName);
        }));
    }

    @Override
    public void getTrustDevice(final RequestCallback<LinkedTreeMap<String, TrustDeviceBean>> callback) {
        // The callback gets null on failure.
        send(api().getTrustDevice(body(null)), r -> callback.callback(r == null ? null : r.data));
    }

    @Override
    public void delTrustDevice(String deviceId, RequestListener listener) {
        request(api().delTrustDevice(body(null, "deviceId", deviceId)), listener);
    }

    //------------------------------------------ 扫码登录 ------------------------------------------//

    @Override
    public void getLoginQRCode(RequestListener listener) {
        request(api().loginQRcode(body(null)), listener);
    }

    @Override
    public void loginQRcodeScan(String qrCode, RequestListener listener) {
        request(api().loginQRcodeScan(body(null, "qrCode", qrCode)), listener);
    }

    @Override
    public void loginQRcodeVerify(String qrCode, RequestListener listener) {
        request(api().loginQRcodeVerify(body(null, "qrCode", qrCode)), listener);
    }

    @Override
    public void loginQRcodeRefuse(String qrCode, RequestListener listener) {
        request(api().loginQRcodeRefuse(body(null, "qrCode", qrCode)), listener);
    }

    //------------------------------------------ 第三方账号 ------------------------------------------//

    @Override
    public void bindQQ(String openId, String nickname, String accessToken, RequestListener listener) {
        request(api().bindWxQq(body(null, "type", "qq", "openId", openId, "nickname", nickname, "accessToken", accessToken)), listener);
    }

    @Override
    public void bindWX(String openId, String nickname, RequestListener listener) {
        request(api().bindWxQq(body(null, "type", "wx", "openId", openId, "nickname", nickname)), listener);
    }

    @Override
    public void unBindQQWX(String openId, RequestListener listener) {
        request(api().unBindQqWx(body(null, "openId", openId)), listener);
    }

    @Override
    public void webUnBindQQWX(final String openId) {
        // Clears the bind flag on success. No listener is told.
        unBindQQWX(openId, (code, msg) -> {
            if (code == ResultCode.Result_Success && curSession != null) {
                curSession.isbindwxqq = 0;
            }
        });
    }

    @Override
    public void checkThirdAccount(String type, String openId, String accessToken, final RequestCallback<CheckThirdAccountBean> callback) {
        send(api().checkThirdAccount(body(null, "type", type, "openId", openId, "accessToken", accessToken)), callback::callback);
    }

    @Override
    public void getLDQVersionInfo(final RequestCallback<LDQInfoResult> callack) {
        // Full URL built from the data host; the callback gets the reply, or null on failure.
        send(api().http_get_data(ApiConfig.getInstance().getLdDataHost() + "ldlogin/ldq/version"), callack::callback);
    }

    //------------------------------------------ 游戏 ------------------------------------------//

    @Override
    public void entry_game(GameInfo gameInfo, RequestListener listener) {
        request(api().uploadGameRole(body(gameInfo)), listener);
    }

    /**
     * 未成年人剩余的游玩时间（秒）
     */
    @Override
    public void getPlayTime(final PlayTimeListener listener) {
        // Missing or non-numeric data counts as 0 seconds.
        send(api().getServerTime(body(null)), r -> {
            int seconds = 0;
            try {
                seconds = r == null || r.data == null ? 0 : Integer.parseInt(r.data);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            listener.callback(seconds);
        });
    }

    @Override
    public void getBubble(final RequestCallback<BubbleBean> callback) {
        send(api().bubble(body(null)), r -> callback.callback(r == null ? null : r.data));
    }

    /**
     * 服务器弹窗（popups / toast / out_link）
     */
    public void testPopups(final RequestCallback<ApiResponse> callback) {
        // The callback runs only when the reply carries a popupsType. On failure nothing is
        // reported.
        send(api().testPopups(body(null)), r -> {
            if (r != null && r.popupsType != null) {
                callback.callback(r);
            }
        });
    }

    @Override
    public void getGiftData(GameInfoListener listener) {
        // Uses the store game id from init, or 0 before init.
        getGameInfo(initResult == null ? 0 : initResult.ldStoreGameId, listener);
    }

    @Override
    public void getGameInfo(int taskType, final GameInfoListener listener) {
        // Passes the first entry of the list, or null when the list is empty or the call failed.
        send(NetApi.getInstance().getApiService(NetApi.LOGIN_HOST).getGameInfoById(taskType),
                r -> listener.listener(r == null || r.data == null || r.data.isEmpty() ? null : r.data.get(0)));
    }

    @Override
    public void getStrategyList(final StrategyListener callback) {
        send(NetApi.getInstance().getApiService(NetApi.LOGIN_HOST).getStrategyList(getGameId()),
                r -> callback.callback(code(r), message(r), r == null ? null : r.data));
    }

    @Override
    public void onFunnel(String map, String funnelId, final RequestListener mRequestListener) {
        // The query is built by plain concatenation. The body is not read, so any reply counts as
        // success.
        send(NetApi.getInstance().getApiService(NetApi.FUNNEL_HOST).funnel(map + "&funnelId=" + funnelId), (ResponseBody r) -> {
            if (mRequestListener != null) {
                mRequestListener.callback(r == null ? ResultCode.Result_Error_Network : ResultCode.Result_Success,
                        r == null ? ResultCode.Result_Desc_Network : "");
            }
        });
    }

    //------------------------------------------ 福利 ------------------------------------------//

    private NetApiService welfare() {
        // Second login host, used by the welfare calls.
        return NetApi.getInstance().getApiService(NetApi.NEW_LOGIN_HOST_1);
    }

    @Override
    public void getMyCoupon(final CouponCallback callback) {
        send(welfare().myCoupon(body(null)), r -> callback.callback(code(r), message(r), r == null ? null : r.data));
    }

    @Override
    public void getNotifyCoupon(final CouponCallback callback) {
        send(welfare().notifyCoupon(body(null)), r -> callback.callback(code(r), message(r), r == null ? null : r.data));
    }

    @Override
    public void getVipInfo(final VipInfoListener listener) {
        send(welfare().getVipInfo(body(null)), r -> listener.callback(code(r), message(r), r == null ? null : r.data));
    }

    @Override
    public void getBirthday(final BirthdayCardListener listener) {
        send(welfare().getBirthday(body(null)), r -> listener.callback(code(r), message(r), r == null ? null : r.data));
    }

    @Override
    public void getLdBitNum(final LdBitListener listener) {
        send(welfare().ldbitInfo(body(null)), r -> listener.callback(r == null ? ResultCode.Result_Error_Network
                : r.code == ApiResponse.SUCCESS ? ResultCode.Result_Success : r.code, r == null ? ResultCode.Result_Desc_Network : r.message, r));
    }

    @Override
    public void getActiveDetails(final LdBitDetailsListener listener) {
        send(welfare().ldbill(body(null)), r -> listener.callback(r == null ? ResultCode.Result_Error_Network
                : r.code == ApiResponse.SUCCESS ? ResultCode.Result_Success : r.code, r == null ? ResultCode.Result_Desc_Network : r.message, r));
    }

    @Override
    public void getNotifyMsg(final MsgListener listener) {
        send(api().notifyMsg(body(null)), r -> listener.callback(code(r), message(r), r == null ? null : r.data));
    }

    @Override
    public void getMsgList(final MsgListener listener) {
        send(api().myMsg(body(null)), r -> listener.callback(code(r), message(r), r == null ? null : r.data));
    }

    private void packages(final PackageCallback callback, String type) {
        // The type string picks the list: "my", "game" or "new" in the three methods below.
        send(welfare().myPackage(body(null, "type", type)), r -> callback.callback(r == null ? ResultCode.Result_Error_Network
                : r.isSuccess() ? ResultCode.Result_Success : r.code, r == null ? ResultCode.Result_Desc_Network : r.message, r));
    }

    @Override
    public void getMyPackage(PackageCallback callback) {
        packages(callback, "my");
    }

    @Override
    public void getPackageData(PackageCallback callback) {
        packages(callback, "game");
    }

    @Override
    public void getNewMyPackage(PackageCallback callback) {
        packages(callback, "new");
    }

    @Override
    public void receiveGift(String giftCode, String gameId, String caption, final ReceiveGiftCallback callback) {
        // Each received code is cached before the callback runs, so querGiftCode and
        // isReceivePackage see it at once.
        send(welfare().receivePackage(body(null, "packageId", giftCode, "packageGameId", gameId, "caption", caption)), r -> {
            if (r != null && r.isSuccess()) {
                for (PackageResultInfo.DataBean.ReceivedlistBean bean : r.data) {
                    addReceivePackage(bean);
                }
            }
            callback.callback(code(r), message(r), r == null ? null : r.data);
        });
    }

    private static String giftKey(int giftType, String gameId, String giftId) {
        // Example: type 1, game "7", gift "9" gives ld_gift_1_7_9.
        return "ld_gift_" + giftType + "_" + gameId + "_" + giftId;
    }

    /**
     * 缓存礼包码（按礼包类型、游戏、礼包记下领到的码）
     */
    @Override
    public void addReceivePackage(PackageResultInfo.DataBean.ReceivedlistBean codeInfo) {
        addReceivePackage(codeInfo.platform, "" + codeInfo.id, "" + codeInfo.gameid, codeInfo.packageCode);
    }

    @Override
    public void addReceivePackage(int giftType, String giftId, String gameId, String giftCode) {
        // Three keys are written: one per gift, the latest code per game (each new gift of that
        // game overwrites it), and a flag per gift type.
        UserPreference.getUserPreference().setPrefString(context, giftKey(giftType, gameId, giftId), giftCode);
        UserPreference.getUserPreference().setPrefString(context, "ld_gift_game_" + gameId, giftCode);
        UserPreference.getUserPreference().setPrefBoolean(context, "ld_gift_type_" + giftType, true);
    }

    @Override
    public boolean isReceivePackage(int giftType) {
        return UserPreference.getUserPreference().getPrefBoolean(context, "ld_gift_type_" + giftType, false);
    }

    @Override
    public String querGiftCode(String gameId) {
        // Empty string when no code was stored.
        return UserPreference.getUserPreference().getPrefString(context, "ld_gift_game_" + gameId, "");
    }

    //------------------------------------------ 预约 ------------------------------------------//

    @Override
    public void onBespeak(final String gameId, final RequestListener listener) {
        // Success marks the game as booked locally before the listener runs.
        request(api().bespeak(body(null, "bespeakGameId", gameId)), (code, msg) -> {
            if (code == ResultCode.Result_Success) {
                UserPreference.getUserPreference().setPrefBoolean(context, "ld_bespeak_" + gameId, true);
            }
            listener.callback(code, msg);
        });
    }

    @Override
    public boolean isBespeak(int type) {
        // Reads the key onBespeak wrote when that game id was the same number as text. Example:
        // type 12 reads ld_bespeak_12.
        return UserPreference.getUserPreference().getPrefBoolean(context, "ld_bespeak_" + type, false);
    }

    @Override
    public void getBespeakData(final UploadImageListListener listener) {
        send(api().myBespeak(body(null)), (ResponseBody r) -> {
            BespeakResult result = null;
            try {
                // The raw body is parsed by BespeakResult. A read or parse error is reported like
                // a network failure.
                result = r == null ? null : BespeakResult.parse(r.string());
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.callback(result == null ? ResultCode.Result_Error_Network
                            : result.code == ApiResponse.SUCCESS ? ResultCode.Result_Success : result.code,
                    result == null ? ResultCode.Result_Desc_Network : result.info, result == null ? null : result.list);
        });
    }

    //------------------------------------------ 上传 ------------------------------------------//

    /**
     * 把本地文件传到 OSS，返回文件地址
     */
    private void upload(final String filePath, String dir, final OSSProgressCallback<PutObjectRequest> progressCallback, final UploadImageListener listener) {
        File file = new File(filePath);
        // The object key is dir/filename. Example: dir "avatar" and /sd/a.png give avatar/a.png,
        // which is also sent as the form file name.
        final PutObjectRequest request = new PutObjectRequest(dir, dir + "/" + file.getName(), filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", request.getObjectKey(), fileBody);
        send(api().upload(part), r -> {
            // No intermediate progress: the progress callback gets one call with the full length,
            // only after success.
            if (r != null && r.isSuccess() && progressCallback != null) {
                progressCallback.onProgress(request, file.length(), file.length());
            }
            listener.callback(code(r), message(r), r == null ? null : r.data);
        });
    }

    private void uploadAll(final List<String> filePaths, final String dir, final OSSProgressCallback<PutObjectRequest> progressCallback,
                           final UploadImageListListener listener) {
        final List<String> urls = new ArrayList<>();
        // A one-element array lets the listener refer to itself to start the next upload.
        final UploadImageListener[] next = new UploadImageListener[1];
        next[0] = (code, msg, url) -> {
            // Stops at the first failure and returns the urls gathered so far.
            if (code != ResultCode.Result_Success) {
                listener.callback(code, msg, urls);
            } else {
                // 每个上传完的文件占一项, 服务器没给地址时为 null
                urls.add(url);
                // urls.size() is the index of the next file, so files go one at a time in list
                // order. Example: three paths upload 0, 1 and 2, and the listener fires once,
                // after the third.
                if (urls.size() < filePaths.size()) {
                    upload(filePaths.get(urls.size()), dir, progressCallback, next[0]);
                } else {
                    listener.callback(code, msg, urls);
                }
            }
        };
        // An empty list succeeds at once with an empty url list.
        if (filePaths.isEmpty()) {
            listener.callback(ResultCode.Result_Success, "", urls);
        } else {
            upload(filePaths.get(0), dir, progressCallback, next[0]);
        }
    }

    @Override
    public void onAvatarImageUpload(String accessToken, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener) {
        // The parameter named accessToken is passed on as the local file path.
        upload(accessToken, "avatar", progressCallback, listener);
    }

    @Override
    public void onFeedbackVideoUpload(String accessToken, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener) {
        upload(accessToken, "feedback/video", progressCallback, listener);
    }

    @Override
    public void onFeedbackImageUpload(List<String> accessToken, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener listener) {
        uploadAll(accessToken, "feedback/image", progressCallback, listener);
    }

    @Override
    public void onFeedbackImageUpload(String accessToken, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener) {
        upload(accessToken, "feedback/image", progressCallback, listener);
    }

    @Override
    public void onArticleImageUpload(List<String> accessToken, String articleId, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListListener listener) {
        uploadAll(accessToken, "article/" + articleId, progressCallback, listener);
    }

    @Override
    public void onArticleImageUpload(String accessToken, String articleId, OSSProgressCallback<PutObjectRequest> progressCallback, UploadImageListener listener) {
        upload(accessToken, "article/" + articleId, progressCallback, listener);
    }

    //------------------------------------------ 签名 ------------------------------------------//

    /**
     * 给网页端请求用的签名头（与 RequestInterceptor 给 v3 请求加的相同）
     */
    @Override
    public String getSignHeader(String data) {
        try {
            // A request to the host URL is built only so that RequestInterceptor can add its
            // headers, which are then copied out as JSON.
            Request.Builder builder = new Request.Builder().url(ApiConfig.getInstance().getHostUrl());
            new RequestInterceptor().addHeaderMap(builder, new JSONObject(data));
            Request request = builder.build();
            JSONObject headers = new JSONObject();
            for (String name : request.headers().names()) {
                headers.put(name, request.header(name));
            }
            // Extra fields are added after the interceptor's headers. Any error gives an empty
            // string.
            headers.put("sdk_version", "2.4.8");
            headers.put("app_id", AccountMgr.getInstance().getGameId());
            headers.put("channel_id", AccountMgr.getInstance().getChannelId());
            headers.put("sub_channel_id", AccountMgr.getInstance().getSunChannelId());
            return headers.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 给网页端请求用的签名体：原数据加上签名头的字段
     */
    @Override
    public String getSignBody(String data) {
        // Header fields replace body fields of the same name. On error the input comes back
        // unchanged; an empty header string makes the JSON parse throw and leads to the same
        // result.
        try {
            JSONObject body = new JSONObject(data);
            JSONObject headers = new JSONObject(getSignHeader(data));
            for (java.util.Iterator<String> it = headers.keys(); it.hasNext(); ) {
                String key = it.next();
                body.put(key, headers.get(key));
            }
            return body.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    //------------------------------------------ 长连接 ------------------------------------------//

    @Override
    public void startKeepAlive(final PushMsgEventListener pushListener, final OnlineEventListener onlineListener) {
        // Does nothing unless the reply succeeds. r.data is passed to start.
        send(api().selectGameNetGateway(body(null)), r -> {
            if (r == null || !r.isSuccess()) {
                return;
            }
            // The old client is shut down before the new one takes its place, so only one
            // connection stays open.
            if (gatewayClient != null) {
                gatewayClient.shutdown();
            }
            GatewayClient client = new GatewayClient();
            gatewayClient = client;
            client.setListener(new GatewayListener() {
                @Override
                public void onDisconnect() {
                }

                @Override
                public void onReconnect() {
                    // Uses the client captured when this listener was made, not the field.
                    client.connect();
                }

                @Override
                public void onOnline(OnlineEvent onlineEvent) {
                    if (onlineListener != null) {
                        // Posted so listeners run on the main thread, like the other answers.
                        handler.post(() -> onlineListener.onlineEvent(onlineEvent));
                    }
                }

                @Override
                public void onPushMessage(PushMsgEvent pushMsgEvent) {
                    if (pushListener == null) {
                        return;
                    }
                    // A nonzero event id is repacked as a MsgPushMsgEvent for onEvent; id 0 passes
                    // the raw event to pushmsgEvent.
                    if (pushMsgEvent.getEventId() != 0) {
                        PushMsgEventListener.MsgPushMsgEvent event = new PushMsgEventListener.MsgPushMsgEvent();
                        event.eventId = pushMsgEvent.getEventId();
                        event.body = pushMsgEvent.getBody();
                        handler.post(() -> pushListener.onEvent(event));
                    } else {
                        handler.post(() -> pushListener.pushmsgEvent(pushMsgEvent));
                    }
                }
            });
            client.start(r.data);
        });
    }
}
