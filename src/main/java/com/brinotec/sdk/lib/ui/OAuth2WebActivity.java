/*
 * Runs a web login. It requires "entry_url" and "return_url" extras, loads the entry URL, and
 * inspects every navigation in shouldOverrideUrl. A URL starting with the return URL is stored and
 * the page closes. A URL in the optional comma-separated "rebase_check_url" list reloads the entry
 * page instead. Anything else goes through loadUrl. The static callback receives the stored URL,
 * or null on other exits.
 */
package com.brinotec.sdk.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brinotec.base.job.Action;

import java.util.HashSet;

/**
 * OAuth2登录web页面
 */
public class OAuth2WebActivity extends BaseWebActivity {

    private String entryUrl;
    private String returnUrl;
    private String currentUrl;
    /**
     * Static, so it must be set before launch and is shared by every instance; onDestroy clears
     * it.
     */
    private static Action<String> callback;
    private HashSet<String> rebaseUrls = new HashSet<>();

    public static void setCallback(Action<String> callback) {
        OAuth2WebActivity.callback = callback;
    }

    /**
     * Reading and clearing before the call lets the callback run at most once per setCallback,
     * even if finishPage is reached again.
     */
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
        // The rebase check runs before the return check, so a URL matching both goes back to the
        // entry page.
        if (isRebaseUrl(url)) {// 回到入口页
            loadUrl(entryUrl);
            return true;
        }
        if (url != null && url.startsWith(returnUrl)) {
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
        /**
         * 支持回退入口的url；多值可用逗号分隔。当页面url与传入列表的某个值相等的时候，页面跳回到入口页，而不退出
         */
        String rebaseCheckUrl = null;
        Intent intent = getIntent();
        if (intent != null) {
            reqEntryUrl = intent.getStringExtra("entry_url");
        }
        if (intent != null) {
            reqReturnUrl = intent.getStringExtra("return_url");
        }
        if (TextUtils.isEmpty(reqEntryUrl) || TextUtils.isEmpty(reqReturnUrl)) {
            Logger.error(logTag, String.format("非法调用Oauth2 entryUrl:%s returnUrl:%s",
                    reqEntryUrl, reqReturnUrl));
            return false;
        }
        entryUrl = reqEntryUrl;
        returnUrl = reqReturnUrl;
        if (intent != null) {
            rebaseCheckUrl = intent.getStringExtra("rebase_check_url");
        }
        if (!TextUtils.isEmpty(rebaseCheckUrl)) {
            String[] urls = rebaseCheckUrl.split(",");
            for (String u : urls) {
                rebaseUrls.add(u.endsWith("/") ? u : (u + "/"));
            }
        }
        return true;
    }

    boolean isRebaseUrl(String url) {
        if (url != null && rebaseUrls.size() > 0) {
            return rebaseUrls.contains(url.endsWith("/") ? url : (url + "/"));
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUrl = null;
        rebaseUrls.clear();
        if (!parseIntent()) {
            // finishPage also invokes the callback, here with null, so the caller learns the
            // launch failed.
            finishPage(true);
            return;
        }
        loadUrl(entryUrl);
    }

    @Override
    protected void onDestroy() {
        callback = null;
        super.onDestroy();
    }
}
