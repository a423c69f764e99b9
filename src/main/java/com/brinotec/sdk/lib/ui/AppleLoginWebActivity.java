/*
 * Runs a web sign-in flow. onCreate reads a client id and redirect URL from SDK config, builds an
 * authorize URL that asks for both a code and an id_token, and loads it in the inherited web view.
 * Every navigation then passes through shouldOverrideUrl. Once a URL starts with the redirect URL,
 * its code and id_token are returned as result extras and the activity finishes. Leaving any other
 * way sets RESULT_CANCELED through finishPage.
 */
package com.brinotec.sdk.lib.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brinotec.base.util.ToastUtil;
import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;

/**
 * Apple登录web认证页面
 */
public class AppleLoginWebActivity extends BaseWebActivity {

    private String clientId;
    private String redirectUrl;

    @Override
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        // redirectUrl is assigned by checkParams in onCreate before the first page loads, so it is
        // set whenever a navigation arrives here.
        if (url != null && url.startsWith(redirectUrl)) {
            Logger.debug(logTag, "apple_callback_url:" + url);
            Uri uri = Uri.parse(url.replace("#code=", "?code="));
            String id_token = uri.getQueryParameter("id_token");
            String code = uri.getQueryParameter("code");
            Logger.debug(logTag, "id_token:" + id_token);
            Logger.debug(logTag, "code:" + code);
            Intent data = new Intent();
            data.putExtra("code", code);
            data.putExtra("id_token", id_token);
            if (TextUtils.isEmpty(id_token) && TextUtils.isEmpty(code)) {
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_FIRST_USER, data);
            }
            finish();
        } else {// 继续加载
            if (!TextUtils.isEmpty(url)) {
                loadUrl(url);
            }
        }
        // 不加载，根据需要主动触发跳转
        return true;
    }

    @Override
    protected void finishPage(boolean returnBack) {
        setResult(RESULT_CANCELED);
        super.finishPage(returnBack);
    }

    /**
     * 检查配置参数
     * @return 参数是否有效
     */
    private boolean checkParams() {
        clientId = YYSDKManager.get().getString("apple_login_client_id");
        redirectUrl = YYSDKManager.get().getString("apple_login_redirect_url");
        // Both values must be non-empty. Otherwise a toast is shown and onCreate finishes without
        // loading any page.
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(redirectUrl)) {
            ToastUtil.showToast(R.string.yy_string_apple_login_params_null);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkParams()) {
            finish();
            return;
        }
        String authUrl = String.format(
                "https://appleid.apple.com/auth/authorize?client_id=%s&redirect_uri=%s&response_type=code id_token",
                clientId, redirectUrl);
        loadUrl(authUrl);
    }
}
