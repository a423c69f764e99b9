/*
 * Serves as the SDK's public entry point for a game: initialization, the login screen, real-name
 * ID checks, payment, the floating ball, the exit dialog and role reporting. Most of the work is
 * delegated to the AccountApiImpl, UserAccountMgr, PayApiImpl and FlyingBall singletons. init
 * stores the activity, app secret and LdInfo that later calls read, for example newInitInfo and
 * the appSecret passed to startCharge. Server pushes reach pushMsgListener, which shows tips,
 * dismisses the user center or requests a bubble. Activity lifecycle callbacks registered by
 * showLoginView feed onActivityStateChanged, which shows the floating ball or releases resources.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.brinonex.net.service.event.OnlineEventListener;
import com.brinonex.net.service.event.PushMsgEventListener;
import com.google.gson.Gson;
import com.ld.sdk.report.LogReporter;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.PermissionsListener;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.dialog.ActionDialog;
import com.ld.sdk.account.ui.dialog.IdCardVerifyDialog;
import com.ld.sdk.account.ui.dialog.LoginTipsDialog;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.account.ui.dialog.UserAgreementDialog;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.common.tools.pref.UserPreference;
import com.ld.sdk.common.util.AppUtil;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.PermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SdkApiImpl implements ISdkApi {
   /**
    * Application context captured by init; shouldUpdate reads preferences through it.
    */
   Context context;
   /**
    * Most recent host activity, replaced by init, showLoginView and startRealNameAuth;
    * isActivityAlive and showLoginTips use it as the dialog host.
    */
   Activity activity;
   String appSecret;
   LdInfo ldInfo;
   /**
    * Last lifecycle state per activity class name, not per instance, so two live instances of one
    * class share a single entry.
    */
   Map<String, Integer> activityRecords = new HashMap<>();
   /**
    * Set once init passes its guards and never cleared here, so any later init call returns
    * without invoking its callback.
    */
   boolean initStarted;
   private TipsDialog exitDialog;
   private LoginTipsDialog loginDialog;
   private SdkLifecycleCallbacks lifecycleCallbacks;
   /**
    * Report type tags handed to InitRequestListener and ChargeResultListener.
    */
   static final int REPORT_INIT = 1;
   static final int REPORT_PAY = 2;
   /**
    * Event id from LogReporter.beginEvent for the current init attempt.
    */
   int initRequestId;
   /**
    * Static because startCharge is static; each charge overwrites it with the newest pay event id.
    */
   static int payRequestId;
   private IdCardVerifyDialog verifyDialog; // 认证对话框

    private PermissionsListener permissionsListener;

    @Override
    public void onResultPhoneStatePermissions() {
        // One-shot: the listener is cleared after firing, so a repeated permission result does not
        // call it twice.
        if(permissionsListener != null){
            permissionsListener.callback();
            permissionsListener = null;
        }
    }

    @Override
    public void checkUserEmpower(Activity activity, String webClientAgreementUrl, UserEmpowerCallback callback) {
        // Having read either agreement is enough to report true at once without a dialog;
        // otherwise the dialog's decision reaches the caller through the wrapper.
        if (UserAccountMgr.getInstance().readUserServiceAgreement(activity) || UserAccountMgr.getInstance()
                .readReportServiceAgreement(activity)) {
            callback.callback(true);
            return;
        }
        new UserAgreementDialog(activity, webClientAgreementUrl, new UserEmpowerCallbackWrapper(this, callback));
    }


    @Override
    public void init(Activity act, LdInfo info, InitCallBack callBack) {
        if(initStarted){
            return;
        }
        // If the account layer is already initialized, for example through showLoginView, success
        // is reported without starting another init.
        if(AccountApiImpl.getInstance().isInit()){
            callBack.onSuccess();
            return;
        }
        // 是否授权读取本地状态
        context = act.getApplicationContext();

        // The READ_PHONE_STATE grant is stored in device preferences under
        // "phone_state_permission" before the init request starts.
        boolean permission = PermissionUtil.hasPermission(context, "android.permission.READ_PHONE_STATE");
        UserPreference.getDevicePreference().setPrefBoolean(context,"phone_state_permission",permission);
        // Set before the asynchronous request, so a second call made while the request is running
        // returns at the guard above.
        initStarted = true;
        activity = act;
        UserAccountMgr.getInstance().init(act);
        FlyingBall.getInstance().init(act);

        appSecret = info.appSecret;
        ldInfo = info;
        InitInfo initInfo = newInitInfo();
        initInfo.isAdServing = LdReportDataMgr.getInstance().isAdServing();
        initInfo.isNewHot = true;
        // Test configurations force isAutoInit; otherwise it keeps InitInfo's default.
        if(info.isTest){
            initInfo.isAutoInit = true;
        }
        // The event is opened before the request so that the listener, which gets REPORT_INIT, has
        // a matching event to report on.
        initRequestId = LogReporter.getInstance().beginEvent("ldsdk_init","初始化");
        AccountApiImpl.getInstance().init(context, initInfo, new InitRequestListener(this, act, REPORT_INIT, callBack));
    }

    /** The game's values from init(LdInfo), for each init request. */
    private InitInfo newInitInfo() {
        // Requires ldInfo to have been stored by init, because gameId, channel and sunChannel are
        // read from it.
        InitInfo initInfo = new InitInfo();
        initInfo.appSecret = appSecret;
        initInfo.gameId = ldInfo.gameId;
        initInfo.channel = ldInfo.channel;
        initInfo.sunChannel = ldInfo.sunChannel;
        return initInfo;
    }

    /**
     * Kept as a single final instance so that cancelCheckRunnable can remove exactly this task
     * from the handler.
     */
    final Runnable checkRunnable = new ShowLoginTipsTask(this);

    final PushMsgEventListener pushMsgListener = new PushMsgListener(this) {
        @Override
        public void onEvent(final MsgPushMsgEvent event) {
            Logger.d("收到服务器主动推送: " + new Gson().toJson(event));
            // Kick-off: a failed parse, or any fields missing from the body, still leads to the
            // cancel and the tips below.
            if (event.eventId == MsgEventManager.id_msg_kick_off) {
                // 被踢下线
                boolean showKickOffAd = UserAccountMgr.getInstance().getShowKickOffAd();
                Logger.d("收到服务器主动推送: showKickOffAd : "+showKickOffAd);

                if(showKickOffAd){

                    try {
                        JSONObject jsonObject = new JSONObject(event.body);
                        // Defaults used when a field is absent or null in the body: an empty url
                        // and zero times.
                        String url="";
                        long stop_time = 0L;
                        long timestamp = 0L;
                        // sid is only logged and is not stored in KickOffInfo.
                        long sid;
                        if(!jsonObject.isNull("sid")){
                            sid = jsonObject.getLong("sid");
                            Logger.d("收到服务器主动推送: sid : "+sid);
                        }
                        if(!jsonObject.isNull("timestamp")){
                            timestamp = jsonObject.getLong("timestamp");
                            Logger.d("收到服务器主动推送: timestamp : "+timestamp);
                        }
                        if(!jsonObject.isNull("stop_time")){
                            stop_time = jsonObject.getLong("stop_time");
                            Logger.d("收到服务器主动推送: stop_time : "+stop_time);
                        }
                        if(!jsonObject.isNull("url")){
                            url = jsonObject.getString("url");
                            Logger.d("收到服务器主动推送: url : "+url);
                        }
                        LoginActivity.KickOffInfo kickOffInfo = new LoginActivity.KickOffInfo();
                        // The user-visible message embeds the push timestamp formatted by
                        // AppUtil.formatTime.
                        kickOffInfo.msg ="你的账号于"+ AppUtil.formatTime(timestamp) +" 异地登录\n请点击确认→你将前往冻结页面；\n点击取消→你的账号将继续保持在线。";
                        kickOffInfo.cancelJumpUrl=url;
                        // Keeps only the first 16 characters of the formatted stop time, so the
                        // format must produce at least 16 characters.
                        kickOffInfo.reenableTime = AppUtil.formatTime(stop_time).substring(0,16);
                        UserAccountMgr.getInstance().setKickOffInfo(kickOffInfo);
                    }catch (JSONException e){

                    }

                }

                // Pending check tasks are removed before the non-forced tips dialog is shown.
                cancelCheckRunnable();
                showLoginTips(false, "登录超时或其他设备登录，请重试");
            } else if (event.eventId == MsgEventManager.id_msg_enforce_logout) {
                // 被强制logout
                UserAccountMgr.getInstance().getHandler().post(new DismissUserCenterTask(SdkApiImpl.this));
                cancelCheckRunnable();
            } else if (event.eventId == MsgEventManager.id_msg_tips_show) {
                // 展示tips
                if (activity != null && !activity.isFinishing() && AccountApiImpl.getInstance().isLogin()) {
                    String tips;
                    try {
                        JSONObject jsonObject = new JSONObject(event.body);
                        tips = jsonObject.getString("message");
                    } catch (JSONException e) {
                        tips = event.body;
                    }
                    showLoginTips(false, tips);
                }
            } else if (event.eventId == MsgEventManager.id_msg_enforce_verify) {
                // 强制验证 弹出认证对话框
                requestBubble();
            } else if (event.eventId == MsgEventManager.id_msg_force_kickout) {
                // The forced variant makes showLoginTips schedule DoRelease one second later.
                showLoginTips(true, "登录超时或其他设备登录，请重试");
            }else {
                Logger.d("未处理的推送通知： " + event.eventId + " - " + event.body);
            }
        }
    };

    /**
     * Fills only hosts that are still empty from the init result, so values configured earlier
     * take precedence.
     */
    final void syncApiConfig() {
        InitResult result = AccountApiImpl.getInstance().getInitResult();
        if (AppUtil.isEmpty(ApiConfig.getInstance().getMsgHost())) {
            ApiConfig.getInstance().setMsgHost(result.h5MsgUrl);
        }
        if (AppUtil.isEmpty(ApiConfig.getInstance().getUserCenterUrl())) {
            ApiConfig.getInstance().setUserCenterUrl(result.h5UserCenterUrl);
        }
    }

    OnlineEventListener onlineListener = new ServerOnlineListener(this);

    @Override
    public void showLoginView(final Activity activity, boolean load_hot_status, final LoginCallBack callBack) {
        this.activity = activity;
        // The load_hot_status argument is not read here.
        registerLifecycle(activity);

        // When the account layer is not initialized yet, a non-cancelable progress dialog is
        // shown, and init continues through LoginAfterInitListener together with the dialog and
        // callback.
        if (!AccountApiImpl.getInstance().isInit()) {
            final Dialog progressDialog = LdDialogHelper.showProgress(activity, "正在初始化...", false);
            AccountApiImpl.getInstance().init(activity, newInitInfo(), new LoginAfterInitListener(this, progressDialog, activity, callBack));
        } else {
            goToLogin(activity, callBack);
        }
    }

    private void registerLifecycle(final Activity act) {
        // Registers at most once per SdkApiImpl, on the Application of the first activity passed
        // in.
        if (lifecycleCallbacks != null) {
            return;
        }
        lifecycleCallbacks = new SdkLifecycleCallbacks(this);
        act.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    void onActivityStateChanged(Activity activity, int state) {
        // Name-substring checks: SDK login and charge screens are kept out of the records so they
        // never show the ball or trigger a release.
        if (activity.getClass().getName().contains("com.ld.sdk.LoginActivity")) {
            return;
        }
        if (activity.getClass().getName().contains("com.ld.sdk.charge")) {
            return;
        }

        // Example: GameActivity reports state 1, so the ball shows. When it later reports state 3
        // while MapActivity is still at 1, the loop returns early. Once every record is something
        // other than 1, DoRelease runs.
        activityRecords.put(activity.getClass().getName(), state);
        if (state == 1) {
            // 显示悬浮球
            showFloatWindow(activity, true);
        } else if (state == 3) {
            // 是否全部进入了后台
            for (Integer recordedState : activityRecords.values()) {
                if (recordedState == 1) {
                    return;
                }
            }
            // 关闭悬浮球
            DoRelease(activity);
        }
    }

    void goToLogin(final Activity activity, final LoginCallBack callBack) {
        // The result listener is installed before LoginActivity starts so that the login outcome
        // reaches callBack.
        UserAccountMgr.getInstance().setLoginListener(new LoginResultListener(this, callBack, activity));
        LdReportDataMgr.getInstance().activityResume(activity);

        InitResult initResult = AccountApiImpl.getInstance().getInitResult();
        // An update page replaces login only when the server's appCode is newer than the installed
        // versionCode and shouldUpdate agrees.
        if (initResult.appCode > AppUtil.getVersionCode(activity, activity.getPackageName())) {
            if (shouldUpdate(initResult.isUpdate, initResult.appCode)) {
                // Opens LoginActivity on page id 0x71 with an empty url and skips the normal login
                // screen.
                jumpPage(activity, "", 0x71);
                return;
            }
        }
        // If startActivity throws, the exception is printed and callBack is not invoked here.
        try {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void requestPlayTime() {
        // Both requests run asynchronously; their results go to callbacks that hold this instance.
        AccountApiImpl.getInstance().getPlayTime(new PlayTimeCallback(this));
    }

    final void requestBubble() {
        AccountApiImpl.getInstance().getBubble(new BubbleCallback(this));
    }

    final void cancelCheckRunnable() {
        Handler handler = UserAccountMgr.getInstance().getHandler();
        // A missing handler simply means there is nothing to remove.
        if (handler != null) {
            handler.removeCallbacks(checkRunnable);
        }
    }

    private boolean shouldUpdate(int isUpdate, int appCode) {
        // Example: with isUpdate 1 the result is always true. With isUpdate 0, appCode 120 and a
        // stored "appCancelUpdateCode" of 120, the result is false; with a stored 115 or the
        // default 0, it is true.
        int curIgnoreCode = UserPreference.getUserPreference().getPrefInt(context, "appCancelUpdateCode", 0);
        return isUpdate == 1 || curIgnoreCode != appCode;
    }

    void startRealNameAuth(final Activity activity, final VerifyIdCardListener listener) {
        String gameId = AccountApiImpl.getInstance().getGameId();
        // A null game id, or the ids "58" and "8888", skip verification and report code 1 with an
        // empty birthday and isAdult false.
        if (gameId == null || gameId.equals("58") || gameId.equals("8888")) {
            listener.callback(1, "", false);
            return;
        }
        this.activity = activity;
        int auth = AccountApiImpl.getInstance().getRealAuth();
        // Only auth levels 1 and 2 can open the dialog, and level 2 makes it forced; every other
        // path reports the same code-1 result immediately.
        if(auth==1||auth==2){
            Session session = AccountApiImpl.getInstance().getCurSession();
            // The dialog is created only for a session without a real name and with a live host
            // activity.
            if (session != null && (session.realName == null || session.realName.equals("")) && isActivityAlive()) {
                verifyDialog = new IdCardVerifyDialog(SdkApiImpl.this.activity, listener, auth==2 );

            } else {
                listener.callback(1, "", false);
            }
        }else {
            listener.callback(1, "", false);
        }



    }

    @Override
    public void showVerifyDialog(VerifyIdCardListener listener) {
        // Without an explicit activity, the dialog is hosted on UserAccountMgr's activity; force
        // defaults to false.
        verifyIdCard(listener, false, UserAccountMgr.getInstance().getActivity());
    }

    @Override
    public void showVerifyDialog(VerifyIdCardListener listener, boolean force) {
        verifyIdCard(listener, force, UserAccountMgr.getInstance().getActivity());
    }

    @Override
    public void showVerifyDialog(Activity act, boolean force, VerifyIdCardListener listener) {
        verifyIdCard(listener, force, act);
    }

    private void verifyIdCard(VerifyIdCardListener listener, boolean force, Activity act) {
        // An authenticated user gets code 1 with the birthday and adult flag derived in
        // getUserInfo, and no dialog is shown.
        if (AccountApiImpl.getInstance().isLogin()) {
            LdUserInfo userInfo = getUserInfo();
            if (userInfo != null && userInfo.isAuthenticated) {
                // 已经认证了
                listener.callback(1, userInfo.birthday, userInfo.isAdult);
            } else {
                // A forced dialog already on screen is left in place, and this request is dropped
                // without calling its listener.
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    if (verifyDialog.isForced()) {
                        return;
                    }
                }

                // A non-forced dialog already on screen is dismissed and replaced, so only one
                // verify dialog is tracked.
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    verifyDialog.dismissDialog();
                }

                verifyDialog = new IdCardVerifyDialog(act, listener, force);
            }
        } else {
            // When logged out, the caller only gets a toast and the listener is never called.
            if (act != null && !act.isFinishing()) {
                LdToastUitl.ToastMessage(act, "未登录");
            }
        }
    }

    @Override
    public void DoRelease(Activity activity) {
        // 提示框随它的界面关闭, 界面还在时留给用户看
        if (loginDialog != null && loginDialog.isShowing() && (activity == null || activity.isFinishing() || activity.isDestroyed())) {
            loginDialog.dismiss();
        }
        // Receivers are unregistered and the ball is destroyed on every call; hiding the window
        // and pausing reporting need a non-finishing activity.
        WXQQLoginMgr.getInstance().unregisterBroadcast();
        UserAccountMgr.getInstance().unregisterLogoutReceiver();
        FlyingBall.getInstance().destroy();
        if (activity != null && !activity.isFinishing()) {
            showFloatWindow(activity, false);
            LdReportDataMgr.getInstance().activityPause(activity);
        }
    }

    @Override
    public void showChargeView(final Activity activity, final LdPayInfo ldPayInfo,
                               final PayCallback callback) {
        // Checks run in order — login, payment parameters, ID card — and each failure shows an
        // error dialog whose action reports the failure to callback.
        final Session session = UserAccountMgr.getInstance().getSession();
        if (session == null || !AccountApiImpl.getInstance().isLogin()) {
            showPayError(activity, "请先登录", callback);
            return;
        }
        if (ldPayInfo == null || ldPayInfo.checkError()) {
            showPayError(activity, "支付参数错误！", callback);
            return;
        }
        // When payment requires a verified ID card and the session has none, verification runs
        // first, and VerifyIdCardPayCallback carries the pending order.
        if (AccountApiImpl.getInstance().isPayVerifyCard() && (session.cardId == null || session.cardId.equals(""))) {
            showVerifyDialog(new VerifyIdCardPayCallback(this, activity, session, ldPayInfo, callback));
            return;
        }

        // Game, channel and sub-channel come from the account layer, while the secret comes from
        // this instance's init.
        startCharge(activity, AccountApiImpl.getInstance().getGameId(),
                AccountApiImpl.getInstance().getChannelId(),
                AccountApiImpl.getInstance().getSunChannelId(),appSecret,
                session.userName, session.sessionId, ldPayInfo, callback);
    }

    private static void showPayError(Activity activity, String message, PayCallback callback) {
        ActionDialog.showError(activity, message, new PayFailAction(callback, message)).show();
    }

    public static void startCharge(final Activity activity, final String gameId, final String channel, final String sunChannel, final String appSecret,
                                   final String username, final String uid, final LdPayInfo info, final PayCallback callback) {
        // When AppUtil.isClickAllowed() reports false, the call returns without touching callback.
        if (!AppUtil.isClickAllowed()) {
            return;
        }

        ChargeInfo chargeInfo = new ChargeInfo();
        chargeInfo.username = username;
        chargeInfo.uid = uid;
        chargeInfo.gameId = gameId;
        chargeInfo.channel = channel;
        chargeInfo.sunChannel = sunChannel;
        chargeInfo.appSecret = appSecret;
        chargeInfo.orderId = info.orderId;
        chargeInfo.amount = info.amount;
        chargeInfo.productId = info.productId;
        chargeInfo.productDesc = info.productDesc;
        chargeInfo.productName = info.productName;
        chargeInfo.roleId = info.roleId;
        chargeInfo.roleName = info.roleName;
        chargeInfo.serverId = info.serverId;
        chargeInfo.serverName = info.serverName;
        chargeInfo.payHost = ApiConfig.getInstance().getPayHost();
        chargeInfo.payH5Host = ApiConfig.getInstance().getPayH5Host();
        chargeInfo.isHideCoupon = LdReportDataMgr.getInstance().isHideCoupon();
        chargeInfo.isHideBitPay = LdReportDataMgr.getInstance().isHideLdbit();
        chargeInfo.token = AccountApiImpl.getInstance().getUserToken();
        chargeInfo.deviceId = AccountApiImpl.getInstance().getNewDeviceId();
        // uid and username are overwritten from the current session, which must be non-null;
        // ChargeResultListener still receives the caller's original username and uid.
        chargeInfo.uid = AccountApiImpl.getInstance().getCurSession().sessionId;
        chargeInfo.username = AccountApiImpl.getInstance().getCurSession().userName;
        // Opened just before the payment UI so that ChargeResultListener can report on it with
        // REPORT_PAY.
        payRequestId = LogReporter.getInstance().beginEvent("ldsdk_pay","支付");
        PayApiImpl.getInstance().showPay(activity, chargeInfo, new ChargeResultListener(activity, gameId, channel, sunChannel, appSecret,
                username, uid, info, callback, REPORT_PAY));
    }

    @Override
    public void showFloatWindow(Activity activity, boolean show) {
        // The ball is shown only when show is true and the user is logged in with a session; every
        // other case hides it.
        if (show && AccountApiImpl.getInstance().isLogin() && UserAccountMgr.getInstance().getSession() != null) {
            FlyingBall.getInstance().displayFull(activity);
        } else {
            FlyingBall.getInstance().disappear();
        }
    }


    @Override
    public LdUserInfo getUserInfo() {
        Session session = UserAccountMgr.getInstance().getSession();
        // Returns null when logged out, and also when building the object throws.
        if (session == null || !AccountApiImpl.getInstance().isLogin()) {
            return null;
        }
        try {
            LdUserInfo userInfo = new LdUserInfo();
            // Identity fields such as username, phone, password, email and nickname are always
            // blank; uid is the session id.
            userInfo.username = "";
            userInfo.uid = session.sessionId;
            userInfo.phoneNumber = "";
            userInfo.avatar = session.avatarUrl;
            userInfo.password = ""; // 为空
            userInfo.email = ""; // 为空
            userInfo.nickName = ""; // 为空
            userInfo.realName = "";  // 为空
            userInfo.birthday = "";
            userInfo.isAdult = false;
            // Authenticated means a non-empty cardId; only then are realName, the birthday derived
            // from the card id, and isAdult filled in.
            userInfo.isAuthenticated = session.cardId != null && !session.cardId.equals("");
            if (userInfo.isAuthenticated) {
                userInfo.realName = session.realName;
                userInfo.birthday = AppUtil.getBirthday(session.cardId); //生日
                userInfo.isAdult = session.isAdult;
            }
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public boolean isLogin() {
        return AccountApiImpl.getInstance().isLogin();
    }

    @Override
    public boolean isInit() {
        return AccountApiImpl.getInstance().isInit();
    }

    @Override
    public void showExitView(final Activity activity, final ExitCallBack exitCallBack) {

        // Prefers posting to UserAccountMgr's handler. Without one, the dialog opens directly only
        // on the main thread. Otherwise no dialog is shown, and onFinish(0, ...) is reported
        // straight away.
        Handler handler = UserAccountMgr.getInstance().getHandler();
        if (handler != null) {
            handler.post(new ShowExitDialogTask(this, activity, exitCallBack));
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            showExitDialog(activity, exitCallBack);
        } else {
            exitCallBack.onFinish(0, "退出游戏");
        }
    }

    void showExitDialog(Activity activity, final ExitCallBack exitCallBack) {
        // Only one exit dialog at a time; a second request while it is showing is ignored, and
        // that request's callback is not invoked.
        if (exitDialog != null && exitDialog.isShowing()) {
            return;
        }
        exitDialog = LdDialogHelper.showTipsOnlyNoClose(activity);
        exitDialog.setLogoutListener(new ExitOnLogoutCallback(this, exitCallBack));
        exitDialog.setCloseListener(new ExitOnCloseCallback(this, exitCallBack));
    }

    @Override
    public void enterGame(Context context, LdGameInfo info, final EntryCallback callBack) {
        Session session = UserAccountMgr.getInstance().getSession();
        // Requires a logged-in session with a session id; a null callBack is tolerated and
        // receives nothing, otherwise the failure is code 1.
        if (session == null || !AccountApiImpl.getInstance().isLogin() || session.sessionId == null) {
            if (callBack != null) {
                Logger.d("enterGame, 请先登录游戏！！", "ldsdk");
                callBack.callback(1, "请先登录游戏！！");
            }
            return;
        }

        GameInfo gameInfo = new GameInfo();
        gameInfo.uid = info.uid;
        gameInfo.serverId = info.serverId;
        gameInfo.serverName = info.serverName;
        gameInfo.roleId = info.roleId;
        gameInfo.level = info.level;
        gameInfo.roleName = info.roleName;
        gameInfo.roleType = info.roleType;
        gameInfo.money = info.money;
        gameInfo.partyName = info.partyName;
        gameInfo.vipLevel = info.vipLevel;
        gameInfo.powerNum = info.powerNum;
        // uid and token are changed only after entry_game has been given the object with the
        // game's own uid.
        AccountApiImpl.getInstance().entry_game(gameInfo, new EntryRequestListener(this, callBack));

        gameInfo.uid = session.sessionId;
        // The placeholder survives toLowerCase and is then replaced with session.loginInfo, so
        // loginInfo keeps its case while every other key and value is lowercased, for example
        // roleName "Hero" becoming "hero".
        gameInfo.token = "token_info";
        String json = new Gson().toJson(gameInfo).toLowerCase();
        json = json.replace("token_info", session.loginInfo);
        LdReportDataMgr.getInstance().onReportRoleInfo(json, appSecret);
    }


    @Override
    public void closeDialog() {
        // Only the tracked verify dialog is closed; login and exit dialogs are unaffected.
        if (verifyDialog != null) {
            verifyDialog.dismissDialog();
        }
    }

    final boolean isActivityAlive() {
        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity == null || activity.isFinishing() ||  activity.isDestroyed()) {
               return false;
            } else {
                return true;
            }
        } else {
            if (activity == null || activity.isFinishing()) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void jumpPage(Context context, String url, int pageId) {
        // LoginActivity reads pageId and url from the extras; any exception from startActivity is
        // printed and swallowed.
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("pageId",pageId);
            intent.putExtra("url",url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showLoginTips(boolean isForce, String tips) {
        // At most one login tips dialog at a time; a newer tip is dropped while one is still
        // showing.
        if (loginDialog != null && loginDialog.isShowing())
            return;

        // The dialog needs a live host activity and a logged-in user; otherwise nothing is shown.
        if (isActivityAlive() && AccountApiImpl.getInstance().isLogin()) {
            loginDialog = new LoginTipsDialog(activity, isForce, tips);
        }
        if (!isForce) {
            // 普通提示不下线: 不释放悬浮球和广播
            return;
        }
        // The forced release is scheduled even when no dialog was shown.
        Handler handler = UserAccountMgr.getInstance().getHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reads the activity field when the task runs, one second later, not when it was
                // posted.
                DoRelease(activity);
            }
        }, 1000);
    }
}
