/*
 * Delegates SDK calls to one ISdkApi created on first use. getSdkApi asks PluginLoader to read the
 * plugin configuration and, if that succeeds, builds the plugin instance and caches it. Most
 * methods go through getSdkApi with the caller's context. verifyIdCard(listener), closeDialog and
 * onResultPhoneStatePermissions forward only when an earlier call has already created the
 * instance. testPopups bypasses the plugin and goes to AccountApiImpl.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.UserEmpowerCallback;
import com.ld.sdk.account.api.VerifyIdCardListener;

/**
 * LD SDK 对外入口: 用 PluginLoader 按 assets/plugin/plugin_config.xml 创建 ISdkApi, 再把每个调用转交给它。
 */
public class LdSdkManger {
    private static LdSdkManger instance;
    private ISdkApi sdkApi;

    private LdSdkManger() {
    }

    public static synchronized LdSdkManger getInstance() {
        if (instance == null) {
            instance = new LdSdkManger();
        }
        return instance;
    }

    private synchronized ISdkApi getSdkApi(Context context) {
        // If the configuration fails to load, sdkApi stays null, null is returned, and the next
        // call tries loading again. synchronized keeps two threads from creating two instances.
        if (sdkApi == null && PluginLoader.getInstance().loadPluginConfig(context)) {
            sdkApi = (ISdkApi) PluginLoader.getInstance().createPluginInstance(context);
        }
        return sdkApi;
    }

    public void checkUserEmpower(Activity activity, String url, UserEmpowerCallback callback) {
        getSdkApi(activity).checkUserEmpower(activity, url, callback);
    }

    public void init(Activity activity, LdInfo info, InitCallBack callBack) {
        getSdkApi(activity).init(activity, info, callBack);
    }

    public void showLoginView(Activity activity, LoginCallBack callBack) {
        getSdkApi(activity).showLoginView(activity, false, callBack);
    }

    public void hideFlowView(Activity activity) {
        // Hiding and showing the float window share one plugin method, told apart by the boolean.
        getSdkApi(activity).showFloatWindow(activity, false);
    }

    public void showFloatView(Activity activity) {
        getSdkApi(activity).showFloatWindow(activity, true);
    }

    public void enterGame(Context context, LdGameInfo info, EntryCallback callBack) {
        getSdkApi(context).enterGame(context, info, callBack);
    }

    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callback) {
        getSdkApi(activity).showChargeView(activity, info, callback);
    }

    public void showExitView(Activity activity, ExitCallBack callBack) {
        getSdkApi(activity).showExitView(activity, callBack);
    }

    public void verifyIdCard(VerifyIdCardListener listener) {
        // This overload has no context to load the plugin with, so it does nothing until init or
        // another call has created sdkApi.
        if (sdkApi != null) {
            sdkApi.showVerifyDialog(listener);
        }
    }

    public void verifyIdCard(Activity activity, boolean force, VerifyIdCardListener listener) {
        getSdkApi(activity).showVerifyDialog(activity, force, listener);
    }

    public void closeDialog() {
        if (sdkApi != null) {
            sdkApi.closeDialog();
        }
    }

    public void jumpPage(Context context, String url, int pageId) {
        getSdkApi(context).jumpPage(context, url, pageId);
    }

    public void testPopups(Context context) {
        AccountApiImpl.getInstance().testPopups(new PopupCallback(this, context));
    }

    public void onResultPhoneStatePermissions() {
        if (sdkApi != null) {
            sdkApi.onResultPhoneStatePermissions();
        }
    }
}
