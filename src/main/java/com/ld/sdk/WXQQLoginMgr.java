/*
 * Runs QQ/WX login and binding through an external app. startLoginWithOptions records the
 * Activity, type and mode, ignores repeat calls for one second, and asks the server for the app's
 * version info, passing the prepared Intent on to ThirdPartyLoginCallback. A login result comes
 * back through onLoginResult and goes to UserAccountMgr.qqWxLogin. A bind result arrives as a
 * broadcast that calls the bind API and then unregisters its own receiver.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.LDQInfoResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.account.ui.dialog.ApkInstallDialog;

/**
 * 通过雷电圈(com.ld.phonestore)进行微信/QQ登录与绑定
 */
public class WXQQLoginMgr {

    /**
     * Action the bind receiver is registered for.
     */
    public static final String ACTION_BIND_RESULT = "com.ld.sdk.qqwx.bind";

    private static WXQQLoginMgr instance;

    /**
     * Set on each start and checked to drop a repeat call. A ResetLaunchingTask is posted one
     * second later.
     */
    boolean launching;

    private Activity activity;
    private String loginType;
    private boolean isLogin;
    private QqWxBindBroadcast bindBroadcast;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized WXQQLoginMgr getInstance() {
        if (instance == null) {
            instance = new WXQQLoginMgr();
        }
        return instance;
    }

    /**
     * @param type    "wx" / "qq"
     * @param isLogin true 登录，false 绑定（用户中心）
     */
    public void startLoginWithOptions(Activity activity, String type, boolean isLogin, View.OnClickListener listener) {
        // A call made while launching is set returns at once, so a repeat tap is lost rather than
        // queued.
        if (launching) {
            return;
        }
        launching = true;
        // 1000 ms delay on the main-thread Handler.
        handler.postDelayed(new ResetLaunchingTask(this), 1000);
        this.activity = activity;
        this.loginType = type;
        this.isLogin = isLogin;
        // The extras carry the type, the mode and the calling package to the other app.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("isLogin", isLogin);
        intent.putExtra("packageName", activity.getPackageName());
        AccountApiImpl.getInstance().getLDQVersionInfo(new ThirdPartyLoginCallback(this, intent, activity));
    }

    /**
     * 用户中心绑定微信/QQ，data 为 "wx" 或 "qq"
     */
    public void startLogin(Activity activity, String data) {
        startLoginWithOptions(activity, data, false, null);
    }

    /**
     * Repeats the last start with the stored Activity, type and mode. Does nothing before the
     * first start.
     */
    public void retryLogin() {
        if (activity != null && loginType != null) {
            startLoginWithOptions(activity, loginType, isLogin, null);
        }
    }

    public void showQqWxDialog(LDQInfoResult info) {
        new ApkInstallDialog(activity).showInstall(activity, info);
    }

    /**
     * Bind mode registers the result receiver before starting the activity, so the broadcast is
     * not missed. Login mode waits for the activity result with request code 1123.
     */
    public void launchLoginActivity(Intent intent) {
        if (!isLogin) {
            registerBroadcast();
        }
        activity.startActivityForResult(intent, 1123);
    }

    /**
     * 雷电圈登录页返回的结果
     */
    public void onLoginResult(Intent data) {
        // A missing or empty openId is a failure, and the msg extra is shown as a toast.
        String openId = data.getStringExtra("openId");
        if (openId == null || openId.isEmpty()) {
            CountdownHelper.showToast(activity, data.getStringExtra("msg"));
            return;
        }
        QQWXLoginInfo info = new QQWXLoginInfo();
        info.openId = openId;
        info.nickName = data.getStringExtra("nickName");
        info.portraitUrl = data.getStringExtra("portraitUrl");
        info.appId = data.getStringExtra("appId");
        // The type from the result wins; the type recorded at start is the fallback.
        info.loginType = data.getStringExtra("type") != null ? data.getStringExtra("type") : loginType;
        // Only "qq" maps to the QQ login type; any other value, null included, counts as WX.
        UserAccountMgr.getInstance().qqWxLogin(info, "qq".equals(info.loginType) ? AccountInfo.QQ_LOGIN : AccountInfo.WX_LOGIN);
        CountdownHelper.finishIfLoginActivity(activity, openId);
    }

    /**
     * Unregisters any earlier receiver first, so at most one is held.
     */
    private void registerBroadcast() {
        unregisterBroadcast();
        bindBroadcast = new QqWxBindBroadcast();
        Context context = activity.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 requires an explicit exported flag for receivers registered at run time.
            // The exported flag lets the other app's broadcast reach this receiver.
            context.registerReceiver(bindBroadcast, new IntentFilter(ACTION_BIND_RESULT), Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(bindBroadcast, new IntentFilter(ACTION_BIND_RESULT));
        }
    }

    public void unregisterBroadcast() {
        // When no receiver is held, this only clears the field.
        if (bindBroadcast != null && activity != null) {
            activity.getApplicationContext().unregisterReceiver(bindBroadcast);
        }
        bindBroadcast = null;
    }

    /**
     * 雷电圈授权后广播回来的绑定信息
     */
    public class QqWxBindBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String openId = intent.getStringExtra("openId");
            String nickName = intent.getStringExtra("nickName");
            // Type "qq" binds with the access token; anything else binds WX without one. The
            // receiver unregisters itself right after sending the request, so it handles a single
            // broadcast.
            if ("qq".equals(intent.getStringExtra("type"))) {
                AccountApiImpl.getInstance().bindQQ(openId, nickName, intent.getStringExtra("accessToken"), new QqWxBindCallback(this, context));
            } else {
                AccountApiImpl.getInstance().bindWX(openId, nickName, new QqWxBindCallback(this, context));
            }
            unregisterBroadcast();
        }
    }
}
