package com.ld.sdk.charge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ld.sdk.charge.core.ChargeParams;
import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.ui.PayWebView;
import com.ld.sdk.charge.util.ResourceUtils;
import com.ld.sdk.charge.util.ScreenFitUtils;
import com.ld.sdk.charge.util.SoftKeyboardListener;
import com.ld.sdk.charge.util.SoftKeyboardManager;
import com.ld.sdk.charge.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends Activity {

    ChargeParams chargeInfo;

    private PayWebView mPayWebView;
    private FrameLayout frameLayout;

    private FrameLayout centerView;

    boolean isPaySuccess;
    boolean isPayFail;
    /**
     * Starts true, so closing without success or failure reports a cancel (code 2); only
     * jumpUserCenter clears it.
     */
    boolean isPayCancel = true;

    /**
     * Result code sent on failure; it stays 1 unless PayOrderTask sees order resultCode -4.
     */
    int payFailCode = 1;
    String payFailDesc;
    String mOrderInfo;

    /**
     * Request code that links the external WeChat launch in startWXPay to onActivityResult.
     */
    private int WECHAT_H5_RESULT = 8888;

    /**
     * Runs a function on the page's WEBSDK object, so "keyboardPopup(0)" becomes
     * javascript:WEBSDK.keyboardPopup(0). evaluateJavascript needs API 19, so the call is dropped
     * on older devices and after destroyWebView.
     */
    final void callWebViewMethod(String method) {
        if (mPayWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPayWebView.evaluateJavascript("javascript:WEBSDK." + method, null);
        }
    }

    private void destroyWebView() {
        if (mPayWebView != null) {
            mPayWebView.destroy();
            mPayWebView = null;
        }
    }

    private void findViews() {
        // Views are looked up by name through ResourceUtils, and the top bar is hidden.
        this.centerView = findViewById(ResourceUtils.getRes(this, "id", "centerView"));
        this.frameLayout = findViewById(ResourceUtils.getRes(this, "id", "bg_layout"));
        findViewById(ResourceUtils.getRes(this, "id", "charge_top_layout")).setVisibility(View.GONE);
    }

    private void initChargeTask() {
        // Runs on a new cached pool rather than AsyncTask's default serial executor.
        new PayOrderTask(this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Returns true when parameters are missing, meaning the intent has no uid extra or fromIntent
     * gave null; onCreate treats true as an error.
     */
    private boolean initPayData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("uid")) {
            chargeInfo = ChargeParams.fromIntent(intent);
        }
        return chargeInfo == null;
    }

    /**
     * The PayWebView is built only once and takes the JSON from loadData, so that JSON must be
     * filled before this runs. addView comes before getLayoutParams so the cast gets the
     * FrameLayout params of centerView. The view is then sized to the full display in pixels.
     */
    private void initWebView(String url) {
        if (mPayWebView == null) {
            mPayWebView = new PayWebView(this, mPayInfoJson.toString(), webViewListener);
        }
        frameLayout.setVisibility(View.VISIBLE);
        mPayWebView.loadUrl(url);
        centerView.addView(mPayWebView);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPayWebView.getLayoutParams();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        mPayWebView.setLayoutParams(lp);

    }

    /**
     * Request body for the payment page, filled by loadData and handed to PayWebView as a string.
     */
    private JSONObject mPayInfoJson = new JSONObject();

    /**
     * Runs after initChargeTask starts but still before the order result arrives, because
     * onPostExecute is posted to the main thread and runs only after onCreate returns. isLdPlayer
     * is true when the fixed system library file exists. appOrderId here is the caller's id, and
     * loadWebView replaces it.
     */
    private void loadData() {
        try {
            mPayInfoJson.put("appId", "10000");
            mPayInfoJson.put("gameId", chargeInfo.gameId);
            mPayInfoJson.put("openUid", chargeInfo.uid);
            mPayInfoJson.put("mainChannelId", chargeInfo.channel);
            mPayInfoJson.put("subChannelId", chargeInfo.subChannel);
            mPayInfoJson.put("amount", chargeInfo.amount);
            mPayInfoJson.put("appOrderId", chargeInfo.orderId);
            mPayInfoJson.put("productDesc",chargeInfo.productDesc);
            mPayInfoJson.put("productName",chargeInfo.productName);
            mPayInfoJson.put("payCurrency","RMB");
            mPayInfoJson.put("source", "1");
            mPayInfoJson.put("isLdPlayer", new File("/system/lib/libldutils.so").exists());
            mPayInfoJson.put("token", chargeInfo.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by PayOrderTask on success. It swaps in the server order id, and a non-empty
     * payH5Host overrides the server's payUrl.
     */
    final void loadWebView(String h5Url, String orderId) {
        try {
            mPayInfoJson.put("appOrderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (chargeInfo.payH5Host != null && !chargeInfo.payH5Host.equals("")) {
            h5Url = chargeInfo.payH5Host;
        }

        initWebView(h5Url);
    }


    private final SoftKeyboardListener listener=new ChargeKeyboardListener(this);


    private SoftKeyboardManager mSoftKeyBroadManager;


    /**
     * Every close path goes through the overridden finish, which sends the result callback.
     */
    final void quitAll() {
        finish();
    }

    /**
     * 判断是否是微信的h5支付，如果是单独调起微信进行支付
     *
     * @param url 加载的url
     * @return true 单独处理微信的h5支付
     */
    final boolean startWXPay(String url) {
        // Called by ChargeWebViewClient for each navigation in the hidden WeChat WebView. A match
        // launches WeChat with request code 8888 and returns true, so the WebView does not load
        // the URL itself.
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivityForResult(intent, WECHAT_H5_RESULT);
            return true;
        }
        return false;
    }

    /**
     * 加载微信h5支付页面
     *
     * @param refererHost 微信Referer
     */
    final void startWeChatH5Pay(String url, String refererHost) {
        // Without WeChat only a toast is shown, so no callback is sent and the page stays open.
        if (!ScreenFitUtils.isWeixinAvilible(this)) {
            ToastUtils.show(this, "未安装微信");
            return;
        }
        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true); //设定支持Dom存储API
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new ChargeWebViewClient(this));

        Map<String, String> extraHeaders = new HashMap<>();
        //微信的h5支付需要Referer
        extraHeaders.put("Referer", refererHost);
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Bridge handed to PayWebView in initWebView; its methods set the outcome fields and close the
     * activity.
     */
    private WebViewListener webViewListener = new ChargeWebViewListener(this);

    @Override
    public void finish() {
        // Only the first matching flag reports. Success sends code 0 with the order info from
        // paySuccess, failure sends payFailCode with payFailDesc, and cancel sends code 2.
        // chargeInfo is set here even on onCreate's error path. A null orderResult sends an empty
        // SDK order id.
        if (isPaySuccess) {
            PayApiImpl.getInstance().callBack(
                    0,
                    chargeInfo.uid,
                    chargeInfo.orderResult == null ? "" : chargeInfo.orderResult.orderId,
                    mOrderInfo,
                    "支付成功",
                    chargeInfo.orderId);
        } else if (isPayFail) {
            PayApiImpl.getInstance().callBack(
                    payFailCode,
                    chargeInfo.uid,
                    chargeInfo.orderResult != null ? chargeInfo.orderResult.orderId : "",
                    "",
                    payFailDesc,
                    chargeInfo.orderId);
        } else if (isPayCancel) {
            PayApiImpl.getInstance().callBack(
                    2,
                    chargeInfo.uid,
                    chargeInfo.orderResult == null ? "" : chargeInfo.orderResult.orderId,
                    "",
                    "支付取消",
                    chargeInfo.orderId);
        }
        super.finish();
    }

    /**
     * 固定字体缩放为默认值
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any font scale other than 1.0 resets the whole configuration to defaults, so text
        // ignores the system font setting.
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();// 设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * 固定字体缩放为默认值
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        // getResources is called only for its reset side effect.
        if (newConfig.fontScale != 1.0f)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; unless the page has already reported success, it is asked to show
        // its status check.
        if (requestCode == WECHAT_H5_RESULT && !isPaySuccess) {
            callWebViewMethod("showWxCheckStatusModal()");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity directly and the page decides
        // what happens.
        callWebViewMethod("onBackPressed()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置透明背景
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // 全屏，隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 加载布局
        View view = ResourceUtils.getRes(this, "ld_activity_charge");
        setContentView(view);
        findViews();
        if (initPayData()) {
            // An empty ChargeParams lets finish read uid and order fields while it reports the
            // parameter error.
            chargeInfo = new ChargeParams();
            isPayFail = true;
            payFailDesc = "支付参数错误";
            quitAll();
            return;
        }
        // The order request starts before loadData; loadData explains why the JSON is still ready
        // in time.
        initChargeTask();
        // 组装支付参数
        loadData();
        // 注册监听当软键盘起来时
        mSoftKeyBroadManager = new SoftKeyboardManager(view);
        mSoftKeyBroadManager.addListener(listener);
    }

    @Override
    protected void onDestroy() {
        destroyWebView();
        // The manager is null on onCreate's early exit, which returns before it is built.
        if (mSoftKeyBroadManager != null)
            mSoftKeyBroadManager.removeListener(listener);
        super.onDestroy();
    }

}
