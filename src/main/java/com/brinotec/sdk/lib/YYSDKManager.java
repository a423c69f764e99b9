/*
 * Singleton entry point of the SDK that the host game calls for setup, login, account binding,
 * payment, sharing, FAQ and web pages, and that the SDK's own parts report back to. init stores
 * the project keys, the current activity and the host callback, builds the pay helper and network
 * hosts, and finishes through an agreement check that calls onInit. It also implements the same
 * callback interface as the host, so login, bind, user, pay and logout results pass through its
 * on* methods, which close SDK screens and the loading indicator before forwarding to the host
 * callback. The current activity is shared state, set by init and onCreate and used to launch
 * screens.
 */
package com.brinotec.sdk.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brinotec.base.job.Action;
import com.brinotec.base.job.Action2;
import com.brinotec.base.net.NetConfig;
import com.brinotec.base.util.DeviceUtil;
import com.brinotec.base.util.ToastUtil;
import com.brinotec.sdk.lib.agreement.AgreementUtil;
import com.brinotec.sdk.lib.loading.LoadingIndicator;
import com.brinotec.sdk.lib.api.AccountApi;
import com.brinotec.sdk.lib.api.User;
import com.brinotec.sdk.lib.callback.ActionListener;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.callback.SDKException;
import com.brinotec.sdk.lib.callback.YYSDKCallback;
import com.brinotec.sdk.lib.pay.GooglePayHelper;
import com.brinotec.sdk.lib.pay.OrderInfo;
import com.brinotec.sdk.lib.pay.PayHelper;
import com.brinotec.sdk.lib.pay.PayType;
import com.brinotec.sdk.lib.platform.ApplePlatformHelper;
import com.brinotec.sdk.lib.platform.FacebookPlatformHelper;
import com.brinotec.sdk.lib.platform.GooglePlatformHelper;
import com.brinotec.sdk.lib.platform.InheritPlatformHelper;
import com.brinotec.sdk.lib.platform.Platform;
import com.brinotec.sdk.lib.platform.PlatformHelper;
import com.brinotec.sdk.lib.platform.TwitterPlatformHelper;
import com.brinotec.sdk.lib.platform.VisitorPlatformHelper;
import com.brinotec.sdk.lib.platform.YuYanPlatformHelper;
import com.brinotec.sdk.lib.share.facebook.FacebookShareHelper;
import com.brinotec.sdk.lib.share.facebook.IFacebookShareCallback;
import com.brinotec.sdk.lib.share.twitter.ITwitterShareCallback;
import com.brinotec.sdk.lib.share.twitter.TwitterShareHelper;
import com.brinotec.sdk.lib.ui.ActivityStack;
import com.brinotec.sdk.lib.ui.BindMenuActivity;
import com.brinotec.sdk.lib.ui.FaqView;
import com.brinotec.sdk.lib.ui.LoginMenuActivity;
import com.brinotec.sdk.lib.ui.OAuth2WebActivity;
import com.brinotec.sdk.lib.ui.SimpleFullWebActivity;
import com.billing.sdk.lib.util.Logger;
import com.billing.sdk.lib.util.ResourceUtil;
import com.billing.sdk.lib.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YYSDKManager implements IActivityLifecycle, YYSDKCallback {
    public static final String TAG = "YYSDKManager";
    /**
     * Guards init so it runs at most once per instance; destroy drops the instance, so a fresh
     * instance starts unset again.
     */
    private boolean isInit = false;
    private String projectId = null;
    private String appKey = null;
    private Application application;
    private Map<Platform, PlatformHelper> platformHelperMap;
    private PayHelper payHelper;
    /**
     * Read only inside init, so setPayType must be called before init to change the pay helper
     * that gets built.
     */
    private PayType payType = PayType.google;
    /**
     * Activity used to start SDK screens and payment; replaced on each onCreate and cleared by
     * release.
     */
    private Activity curActivity;
    /**
     * Host callback that receives every forwarded result; while null, results are only used to
     * clear SDK UI.
     */
    private YYSDKCallback yySDKCallback;
    private String faqUrl;
    private boolean useSdkLoading = true;
    private FaqView faqView;
    /**
     * View id under which the FAQ view is looked up in an activity's decor view when it is
     * removed.
     */
    private int faqViewId = R.id.faq_view_id;
    private Runnable launchFag;

    private static YYSDKManager ourInstance;

    public static YYSDKManager get() {
        if (ourInstance == null) {
            synchronized (YYSDKManager.class) {
                ourInstance = new YYSDKManager();
            }
        }
        return ourInstance;
    }

    /**
     * Releases the pay helper and references and drops the singleton, so the next get builds a new
     * manager with isInit false.
     */
    public static void destroy() {
        if (ourInstance != null) {
            ourInstance.release();
            ourInstance = null;
        }
    }

    private YYSDKManager() {
        TimeUtil.initWithLocalTime();
    }

    /**
     * Only google maps to a helper; null or any other type gives null, leaving payHelper null.
     */
    private PayHelper createPayHelper(PayType payType) {
        if (payType == null) {
            return null;
        }
        switch (payType) {
            case google:
                return new GooglePayHelper(application);
            default:
                return null;
        }
    }

    /**
     * Returns early on a null activity without setting isInit, so a later call can still
     * initialize. Projects, keys and callback given to the first successful call win; later calls
     * return at once.
     */
    public void init(Activity activity, String projectId, String appKey, final String baseHosts, YYSDKCallback yySDKCallback) {
        if (activity == null) {
            Logger.e(TAG, "init sdk with null activity.");
            return;
        }
        if (isInit) {
            return;
        }
        isInit = true;
        this.projectId = projectId;
        this.appKey = appKey;
        this.curActivity = activity;
        this.yySDKCallback = yySDKCallback;

        // Must run before createPayHelper and getString, which both read the application field set
        // here.
        initApp(activity.getApplication());

        payHelper = createPayHelper(payType);

        // When baseHosts is null or empty the hosts come from the string resource yy_base_hosts;
        // either way the text is split on commas, so "a.example,b.example" becomes two hosts.
        String hosts;
        if (TextUtils.isEmpty(baseHosts)) {
            hosts = getString("yy_base_hosts");
        } else {
            hosts = baseHosts;
        }
        setBaseHosts(hosts.split(","));
        faqUrl = getString("yy_faq_url");
        // Init completion is reported only from this agreement check callback, which passes its
        // result and error on to onInit.
        AgreementUtil.initCheckAgree(curActivity, new Action2<Boolean, SDKError>() {
            @Override
            public void call(Boolean aBoolean, SDKError sdkError) {
                onInit(aBoolean, sdkError);
            }
        });
    }

    /**
     * Public so the application context and the toast, agreement and account helpers can be set up
     * apart from init; init also calls it with the activity's application.
     */
    public void initApp(Application application) {
        this.application = application;
        ToastUtil.init(application);
        AgreementUtil.init(application);
        AccountApi.getInstance().init(application);
    }

    /**
     * A zero resource id logs a warning and yields an empty string instead of looking it up.
     */
    public String getString(int resId) {
        if (resId != 0) {
            return application.getString(resId);
        }
        Logger.w(TAG, "no string");
        return "";
    }

    /**
     * Resolves a string resource by name; unlike the id overload it returns null when no resource
     * with that name exists.
     */
    public String getString(String name) {
        int resId = ResourceUtil.getStringId(application, name);
        if (resId != 0) {
            return application.getString(resId);
        }
        return null;
    }

    public YYSDKManager setDebuggable(boolean debuggable) {
        Logger.setDebuggable(debuggable);
        return this;
    }

    public YYSDKManager setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public YYSDKManager setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /**
     * Passes the hosts straight to the shared network config, so they take effect for later
     * requests from any component using it.
     */
    public YYSDKManager setBaseHosts(String hosts[]) {
        NetConfig.getInstance().setBaseHosts(hosts);
        return this;
    }

    public YYSDKManager setPayType(PayType payType) {
        this.payType = payType;
        return this;
    }

    public YYSDKManager addFaqUrl(String faqUrl) {
        this.faqUrl = faqUrl;
        return this;
    }

    /**
     * Tries to fetch the current user first; success is reported as a login, and any failure falls
     * back to the login menu with no platform preselected.
     */
    public void login(){
        AccountApi.getInstance().requestUser(curActivity, new ActionListener<User>() {
            @Override
            public void onSuccess(User user) {
                onLogin(true, user, null);
            }

            @Override
            public void onFail(Throwable t) {
                login(null);
            }
        }, true);
    }

    /**
     * Closes SDK activities tracked by the stack before opening the login menu; a non-null
     * platform is passed as its value under the extra "platform".
     */
    public void login(Platform platform) {
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(curActivity, LoginMenuActivity.class);
        if(platform != null){
            intent.putExtra("platform", platform.getValue());
        }
        curActivity.startActivity(intent);
    }

    /**
     * Only visitor and inherit accounts may bind; any other platform, including none, is reported
     * to onBind as a failure with code -1 and no screen opens.
     */
    public void bind() {
        final Platform platform = AccountApi.getInstance().getCurrentPlatform();
        if (platform != Platform.VISITOR && platform != Platform.INHERIT) {
            Logger.w(TAG, "cur platform can not bind");
            onBind(false, null, SDKError.create(-1, "cur platform is invalid"));
            return;
        }
        Intent intent = new Intent(curActivity, BindMenuActivity.class);
        curActivity.startActivity(intent);
    }

    public void exitUserCenter(Activity activity) {

    }

    /**
     * payHelper is created only in init, so this requires init to have run first.
     */
    public void pay(OrderInfo order) {
        payHelper.pay(curActivity, order);
    }

    /**
     * The session is cleared before the last platform is read. When that platform has a helper,
     * the helper does the platform logout and onLogout is not called here; otherwise onLogout runs
     * directly.
     */
    public void logout() {
        AccountApi.getInstance().clearSession();

        final Platform platform = AccountApi.getInstance().getLastPlatform();
        final PlatformHelper helper = platform != null ? getPlatformHelper(platform) : null;
        if (helper != null) {
            helper.logout(curActivity);
            return;
        }
        onLogout();
    }

    public boolean isLoggedIn() {
        return AccountApi.getInstance().isLoggedIn();
    }

    /**
     * Unlike login, a failure here is reported to onGetUser instead of opening the login menu. An
     * SDKException keeps its own error; any other exception becomes code -1 with its message.
     */
    public void getUserInfo() {
        AccountApi.getInstance().requestUser(curActivity, new ActionListener<User>() {
            @Override
            public void onSuccess(User user) {
                YYSDKManager.this.onGetUser(true, user, null);
            }

            @Override
            public void onFail(Throwable e) {
                SDKError error;
                if (e instanceof SDKException) {
                    error = ((SDKException) e).getError();
                } else {
                    error = SDKError.create(-1, e.getMessage());
                }
                YYSDKManager.get().onGetUser(false, null, error);
            }
        }, false);
    }

    public void facebookShare(String url) {
        FacebookShareHelper.getInstance().share(curActivity, url, facebookShareCallback);
    }

    public void facebookShare(Uri uri) {
        FacebookShareHelper.getInstance().share(curActivity, uri, facebookShareCallback);
    }

    public void twitterShare(String content) {
        TwitterShareHelper.getInstance().share(curActivity, content, twitterShareCallback);
    }

    public void twitterShare(String content, Uri uri) {
        TwitterShareHelper.getInstance().share(curActivity, content, uri, twitterShareCallback);
    }

    /**
     * Share results are only logged; nothing about them reaches the host callback.
     */
    private ITwitterShareCallback twitterShareCallback = new ITwitterShareCallback() {

        @Override
        public void onSuccess() {
            Logger.i(TAG, "twitter share success");
        }

        @Override
        public void onAuthFailed() {
            Logger.i(TAG, "twitter share auth failed");
        }

        @Override
        public void onCancelled() {
            Logger.i(TAG, "twitter share cancelled");
        }

        @Override
        public void onFailed(Exception e) {
            Logger.i(TAG, "twitter share failed:" + e);
        }
    };

    private IFacebookShareCallback facebookShareCallback = new IFacebookShareCallback() {

        @Override
        public void onSuccess() {
            Logger.i(TAG, "facebook share success");
        }

        @Override
        public void onCancelled() {
            Logger.i(TAG, "facebook share cancelled");
        }

        @Override
        public void onFailed(Exception e) {
            Logger.i(TAG, "facebook share failed:" + e);
        }
    };

    public void launchUserCenter(Activity activity){

    }

    public void launchFagView(Activity activity, String userId){

    }

    /**
     * Does nothing when the activity is null or holds no view with faqViewId; otherwise removes
     * that view from the decor view.
     */
    public void exitFagView(Activity activity){
        if(activity == null){
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        View faqView = decorView.findViewById(faqViewId);
        if(faqView == null){
            return;
        }
        if(decorView instanceof ViewGroup){
            ((ViewGroup)decorView).removeView(faqView);
        }
    }

    /**
     * Passes file chooser results to the FAQ view only when one is held; otherwise the result is
     * dropped.
     */
    public void fagViewOnActivityResult(int requestCode, Intent intent){
        if (this.faqView != null) {
            this.faqView.onFileChooseResult(requestCode, intent);
        }
    }

    /**
     * Uses a mailto URI with ACTION_SENDTO so only mail apps match. Any exception, such as no app
     * able to handle the intent, is printed and gives false.
     */
    public boolean sendEmail(String emailAddress, String subject, String content) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + emailAddress));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            curActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Closes SDK screens and the current activity, then kills this process, so nothing after this
     * call runs.
     */
    public void quitApp() {
        clearRequestUICache();
        if (curActivity != null) {
            curActivity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Asks the pay helper to query orders for the current activity; onLogin calls it after a
     * successful login when autoCheckOrderOnLogin is set.
     */
    public void startQuery(){
        payHelper.queryOrders(curActivity);
    }

    public boolean isVisitor() {
        return Platform.VISITOR == AccountApi.getInstance().getCurrentPlatform();
    }

    /**
     * Called from destroy; hides loading, releases the pay helper and drops the activity and
     * callback references so they are not kept by the singleton.
     */
    private void release(){
        LoadingIndicator.hide();
        if(payHelper != null){
            payHelper.release();
            payHelper = null;
        }
        curActivity = null;
        yySDKCallback = null;
    }

    /**
     * Run at the start of every result callback so SDK screens and the loading indicator close
     * before the host sees the result.
     */
    public void clearRequestUICache(){
        ActivityStack.getInstance().finishAll();
        LoadingIndicator.hide();
    }

    @Override
    public void onInit(boolean result, SDKError error) {
        // a failed init with error code 1000000 terminates the app
        if(!result && error != null && error.getCode() == 1000000){
            quitApp();
            return;
        }

        // Reached on success and on every other failure, so the account API is told it is
        // initialized even when result is false.
        clearRequestUICache();
        AccountApi.getInstance().notifyInitialized();
        if(yySDKCallback != null){
            yySDKCallback.onInit(result, error);
        }
    }

    /**
     * Static and public, so it applies to every instance; when false, a successful login no longer
     * starts an order query.
     */
    public static boolean autoCheckOrderOnLogin = true;

    @Override
    public void onLogin(boolean result, User user, SDKError error) {
        clearRequestUICache();
        if(yySDKCallback != null){
            // The host receives a clone of the user instead of the SDK's own object. The order
            // query below runs only when a host callback is registered, since it sits inside this
            // check.
            yySDKCallback.onLogin(result, user != null ? user.clone() : null, error);
            if(result && user != null && autoCheckOrderOnLogin){
                startQuery();
            }
        }
    }

    @Override
    public void onBind(boolean result, User user, SDKError error) {
        clearRequestUICache();
        if(yySDKCallback != null){
            yySDKCallback.onBind(result, user != null ? user.clone() : null, error);
        }
    }

    @Override
    public void onGetUser(boolean result, User user, SDKError error) {
        clearRequestUICache();
        if(yySDKCallback != null){
            yySDKCallback.onGetUser(result, user != null ? user.clone() : null, error);
        }
    }

    @Override
    public void onLogout() {
        clearRequestUICache();
        if(yySDKCallback != null){
            yySDKCallback.onLogout();
        }
    }

    @Override
    public void onPay(boolean result, JSONObject data, SDKError error) {
        clearRequestUICache();
        if(yySDKCallback != null){
            yySDKCallback.onPay(result, data, error);
        }
    }

    /**
     * Keeps curActivity pointing at the activity most recently created; the other lifecycle hooks
     * do nothing.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        curActivity = activity;
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    public Activity getCurActivity() {
        return curActivity;
    }

    public Platform getCurrentPlatform() {
        return AccountApi.getInstance().getCurrentPlatform();
    }

    /**
     * Builds the map on first use and caches one helper per platform, so later calls reuse the
     * same helper. A platform outside the listed cases throws a RuntimeException; logout never
     * passes null here.
     */
    public PlatformHelper getPlatformHelper(Platform platform) {
        if(platformHelperMap == null) {
            platformHelperMap = new HashMap<>();
        }
        PlatformHelper helper = platformHelperMap.get(platform);
        if(helper == null){
            Logger.i(TAG, "create platform " + platform);
            switch (platform) {
                case GOOGLE:
                    helper = new GooglePlatformHelper(application);
                    break;
                case FACEBOOK:
                    helper = new FacebookPlatformHelper(application);
                    break;
                case TWITTER:
                    helper = new TwitterPlatformHelper(application);
                    break;
                case VISITOR:
                    helper = new VisitorPlatformHelper(application);
                    break;
                case YU_YAN:
                    helper = new YuYanPlatformHelper(application);
                    break;
                case APPLE:
                    helper = new ApplePlatformHelper(application);
                    break;
                case INHERIT:
                    helper = new InheritPlatformHelper(application);
                    break;
                default:
                    throw new RuntimeException("platform: " + platform + "not support.");
            }
            platformHelperMap.put(platform, helper);
        }
        return helper;
    }

    public String getProjectId(){
        return projectId;
    }

    public String getAppKey() {
        return appKey;
    }

    public Application getApplication() {
        return application;
    }

    public String getUDID(){
        return DeviceUtil.getUniqueID(application);
    }

    public void showUserAgreement(){
        AgreementUtil.showUserAgreement(curActivity);
    }

    public void showPrivacyPolicy(){
        AgreementUtil.showPrivacyPolicy(curActivity);
    }

    /**
     * The callback is stored on the activity class before launching, since only strings and flags
     * travel in the intent; the extras carry the entry URL, return URL and the host for rebase
     * checks.
     */
    public void requestOAuth2WebView(Activity activity, String startUrl, String returnUrl, String thirdHost, Action<String> callback){
        OAuth2WebActivity.setCallback(callback);
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(activity, OAuth2WebActivity.class);
        intent.putExtra("entry_url", startUrl);
        intent.putExtra("return_url", returnUrl);
        intent.putExtra("rebase_check_url", thirdHost);
        activity.startActivity(intent);
    }

    /**
     * Same launch pattern as the OAuth2 page, adding flags for a default landscape layout and
     * automatic rotation.
     */
    public void openSimpleFullWeb(Activity activity, String startUrl, String returnUrl, Action<String> callback, boolean defaultLandscape, boolean autoRotate){
        SimpleFullWebActivity.setCallback(callback);
        ActivityStack.getInstance().finishAll();
        Intent intent = new Intent(activity, SimpleFullWebActivity.class);
        intent.putExtra("entry_url", startUrl);
        intent.putExtra("return_url", returnUrl);
        intent.putExtra("default_land", defaultLandscape);
        intent.putExtra("auto_rotate", autoRotate);
        activity.startActivity(intent);
    }

    /**
     * Chained setter for whether SDK screens show their own loading indicator; the overload
     * without arguments reads it back.
     */
    public YYSDKManager useSdkLoading(boolean useSdkLoading){
        this.useSdkLoading = useSdkLoading;
        return this;
    }

    public boolean useSdkLoading(){
        return this.useSdkLoading;
    }
}
