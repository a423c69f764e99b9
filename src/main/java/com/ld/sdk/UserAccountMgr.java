/*
 * Process-wide holder of the game Activity, a main-thread Handler and two WebViews. The
 * user-center view is created lazily and reused; the message view is rebuilt by createMsgWebView.
 * init must run first: it stores the Activity, creates the Handler and registers a receiver that
 * closes the user center and logs out on the logout broadcast. scheduleInit, scheduleWebViewLoad
 * and showUserCenter post to that Handler. Agreement flags are kept as preference booleans, and
 * the login listener and QQ/WX login are passed on to AccountApiImpl.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.QQWXLoginInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.ui.dialog.WebViewDialog;
import com.ld.sdk.common.util.CommonUtils;
import com.ld.sdk.common.tools.pref.UserPreference;

/**
 * 账号中心：游戏Activity、主线程Handler、个人中心WebView与消息WebView
 */
public class UserAccountMgr {
    /**
     * Name under which the page script sees the Java bridge, in both WebViews.
     */
    static final String JS_NAME = "ldsdk";
    /**
     * Action of the logout broadcast. The receiver registered in init listens for it.
     */
    static final String ACTION_LOGOUT = "com.ld.sdk.logout";

    /**
     * Created lazily in the synchronized getInstance.
     */
    private static UserAccountMgr instance;

    Activity activity;
    WebView webView;
    NewUserCenter userCenter;
    LoginListener loginListener;
    private Handler handler;
    WebView msgWebView;
    private WebViewDialog msgDialog;
    private String bubbleType;
    private AccountInfo accountInfo;
    private LoginActivity.KickOffInfo kickOffInfo;
    private BroadcastReceiver logoutReceiver;

    public static synchronized UserAccountMgr getInstance() {
        if (instance == null) {
            instance = new UserAccountMgr();
        }
        return instance;
    }

    /**
     * May be called again with a new Activity. The Handler and the receiver are created once and
     * kept across calls.
     */
    public void init(Activity activity) {
        this.activity = activity;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (logoutReceiver == null) {
            logoutReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dismissUserCenter();
                    AccountApiImpl.getInstance().logoutPage(ResultCode.QUIT_LOGIN);
                }
            };
            // 只收本应用发的退出广播
            Context context = activity.getApplicationContext();
            // From Android 13 the not-exported flag keeps other apps' broadcasts out. Earlier
            // versions instead register with a permission named after the package, which a sender
            // must hold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(logoutReceiver, new IntentFilter(ACTION_LOGOUT), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(logoutReceiver, new IntentFilter(ACTION_LOGOUT),
                        context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
    }

    /**
     * Uses the same application context as registration. Clearing the field lets a later init
     * register again.
     */
    public void unregisterLogoutReceiver() {
        if (logoutReceiver != null && activity != null) {
            activity.getApplicationContext().unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public Activity getActivity() {
        return activity;
    }

    public Session getSession() {
        return AccountApiImpl.getInstance().getCurSession();
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
        AccountApiImpl.getInstance().setLoginListener(listener);
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void qqWxLogin(QQWXLoginInfo info, int reportType) {
        AccountApiImpl.getInstance().qqWxLogin(info, new QqWxLoginCallback(this, info, reportType));
    }

    /**
     * Posted so the WebView is built on the main thread.
     */
    public void scheduleInit() {
        handler.post(new CreateWebViewTask(this));
    }

    /**
     * Returns once a view exists, so the bridge object is attached only once.
     */
    void createWebView() {
        if (webView != null) {
            return;
        }
        webView = newWebView(activity);
        webView.addJavascriptInterface(new NewUserCenterJs(activity), JS_NAME);
    }

    private static WebView newWebView(Context context) {
        WebView view = new WebView(context);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links on the current page's host stay in the view, and so does every link while no page
        // is loaded yet. Links to any other host are handed to CommonUtils.openLink.
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                // 其他站点的页面交给浏览器, 不在带 ldsdk 接口的 WebView 里打开
                if (v.getUrl() == null || TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(v.getUrl()).getHost())) {
                    return false;
                }
                // The load is blocked by returning true whether or not openLink throws.
                try {
                    CommonUtils.openLink(v.getContext(), "", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }

    /**
     * Detaches the shared view from any old parent first. Without this, adding it to a new layout
     * throws IllegalStateException because the child already has a parent.
     */
    public WebView getWebView() {
        createWebView();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        return webView;
    }

    /**
     * The view is created at once on the calling thread; only the reload is posted.
     */
    public void scheduleWebViewLoad() {
        createWebView();
        handler.post(new ReloadWebViewTask(this));
    }

    /**
     * Skips without error when the view has not been created yet.
     */
    public void callJavascript(String js) {
        if (webView != null) {
            webView.evaluateJavascript(js, null);
        }
    }

    /**
     * WebView calls belong on the main thread. The dialog is then shown through a posted task.
     */
    public void loadUrlOnMainThread(String url) {
        createWebView();
        webView.loadUrl(url);
        showUserCenter();
    }

    /**
     * The bubble type is used once: it goes to this dialog task and is cleared, so the next
     * showing opens without it.
     */
    public void showUserCenter() {
        String page = bubbleType;
        bubbleType = null;
        handler.post(new ShowLoginDialogTask(this, page));
    }

    public void dismissUserCenter() {
        if (userCenter != null && userCenter.isShowing()) {
            userCenter.dismiss();
        }
    }

    public void setBubbleType(String type) {
        bubbleType = type;
    }

    /**
     * Tears down any earlier message dialog and view before building a fresh view that loads the
     * message host.
     */
    public void createMsgWebView() {
        releaseViews();
        msgWebView = newWebView(activity);
        msgWebView.addJavascriptInterface(new NewMsgJs(activity), JS_NAME);
        msgWebView.loadUrl(ApiConfig.getInstance().getMsgHost());
    }

    /**
     * Needs createMsgWebView to have run and a live Activity. A dialog that is already showing is
     * kept rather than replaced.
     */
    void createDialog(boolean closeOnBack) {
        if (msgWebView == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (msgDialog == null || !msgDialog.isShowing()) {
            msgDialog = new WebViewDialog(activity, msgWebView, closeOnBack);
        }
    }

    /**
     * The dialog is dismissed first, then the view is detached from its parent before destroy is
     * called.
     */
    void releaseViews() {
        if (msgDialog != null && msgDialog.isShowing()) {
            msgDialog.dismiss();
        }
        msgDialog = null;
        if (msgWebView != null) {
            if (msgWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) msgWebView.getParent()).removeView(msgWebView);
            }
            msgWebView.destroy();
            msgWebView = null;
        }
    }

    /**
     * Each agreement is its own preference key and reads false until it is saved.
     */
    public boolean readUserServiceAgreement(Context context) {
        return UserPreference.getUserPreference().getPrefBoolean(context, "user_service_agreement", false);
    }

    public void saveUserServiceAgreement(Context context, boolean agree) {
        UserPreference.getUserPreference().setPrefBoolean(context, "user_service_agreement", agree);
    }

    public boolean readReportServiceAgreement(Context context) {
        return UserPreference.getUserPreference().getPrefBoolean(context, "report_service_agreement", false);
    }

    /**
     * Unlike the other two agreements, this one can only be set to true.
     */
    public void saveReportServiceAgreement(Context context) {
        UserPreference.getUserPreference().setPrefBoolean(context, "report_service_agreement", true);
    }

    public boolean readServiceAgreement(Context context) {
        return UserPreference.getUserPreference().getPrefBoolean(context, "service_agreement", false);
    }

    public void saveServiceAgreement(Context context, boolean agree) {
        UserPreference.getUserPreference().setPrefBoolean(context, "service_agreement", agree);
    }

    public void setAccountInfo(AccountInfo info) {
        accountInfo = info;
    }

    /**
     * True while no kick-off info is stored.
     */
    public boolean getShowKickOffAd() {
        return kickOffInfo == null;
    }

    public void setKickOffInfo(LoginActivity.KickOffInfo info) {
        kickOffInfo = info;
    }
}
