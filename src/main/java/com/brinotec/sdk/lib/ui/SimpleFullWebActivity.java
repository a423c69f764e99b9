/*
 * Shows a full-screen web page from the "entry_url" extra, in the orientation chosen by the
 * "auto_rotate" and "default_land" extras. Navigations go through shouldOverrideUrl: one starting
 * with the optional "return_url" is stored and closes the page, and others are loaded via loadUrl.
 * The static callback receives the stored URL, or null on other exits. It is cleared before the
 * call, so it runs at most once.
 */
package com.brinotec.sdk.lib.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brinotec.base.job.Action;

/**
 * 简单的全屏web活动
 */
public class SimpleFullWebActivity extends BaseWebActivity {

    private String entryUrl;
    private String returnUrl;
    private String currentUrl;
    private static Action<String> callback;
    private boolean defaultLandscape;
    private boolean autoRotate;

    public static void setCallback(Action<String> callback) {
        SimpleFullWebActivity.callback = callback;
    }

    public static void invokeCallback(String url) {
        if (callback != null) {
            Action<String> call = callback;
            callback = null;
            call.call(url);
        }
    }

    @Override
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        Logger.debug(logTag, "internal load url:" + url);
        // With no return URL, every navigation is loaded and the page closes only through user
        // action.
        if (url != null && returnUrl != null && url.startsWith(returnUrl)) {
            currentUrl = url;
            finishPage(true);
        } else {// 继续加载
            if (!TextUtils.isEmpty(url)) {
                loadUrl(url);
            }
        }
        // 不允许通过WebView加载页面
        return true;
    }

    @Override
    protected void finishPage(boolean returnBack) {
        invokeCallback(currentUrl);
        super.finishPage(returnBack);
    }

    /**
     * 解析参数
     * @return 参数是否有效
     */
    boolean parseIntent() {
        String reqEntryUrl = null;
        String reqReturnUrl = null;
        Intent intent = getIntent();
        if (intent != null) {
            reqEntryUrl = intent.getStringExtra("entry_url");
        }
        if (intent != null) {
            reqReturnUrl = intent.getStringExtra("return_url");
        }
        if (TextUtils.isEmpty(reqEntryUrl)) {
            Logger.error(logTag, String.format("非法调用SimpleFullWeb entryUrl:%s",
                    reqEntryUrl));
            return false;
        }
        entryUrl = reqEntryUrl;
        returnUrl = reqReturnUrl;
        defaultLandscape = intent != null && intent.getBooleanExtra("default_land", false);
        autoRotate = intent != null && intent.getBooleanExtra("auto_rotate", false);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUrl = null;
        if (!parseIntent()) {
            // The callback is invoked with null because no return URL was reached.
            finishPage(true);
            return;
        }
        int orientation;
        // auto_rotate wins over default_land. Both true gives full sensor rotation, only
        // default_land gives sensor landscape, and neither gives portrait.
        if (autoRotate) {/* 传感器方向 */
            orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
        } else if (defaultLandscape) {/* 横屏 */
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {/* 竖屏 */
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setRequestedOrientation(orientation);
        loadUrl(entryUrl);
    }

    @Override
    protected void onDestroy() {
        // Drops the static callback so a later launch cannot reuse it after this page is gone.
        callback = null;
        super.onDestroy();
    }
}
