/*
 * Base for the SDK's full-screen web pages. onCreate inflates the layout and places a new
 * AgreementWebView in the container, routes the web client's URL callback to the overridable
 * shouldOverrideUrl, and sends downloads to an outside viewer. Subclasses load pages through
 * loadUrl, which keeps http, https and scheme-less URLs in the web view and hands other schemes to
 * the system. Close paths go through finishPage, whose flag says whether this class must call
 * finish itself.
 */
package com.brinotec.sdk.lib.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brinotec.base.job.Func2;
import com.brinotec.base.util.WebUtil;
import com.brinotec.sdk.lib.R;
import sdk.web.view.widget.AgreementWebView;

/**
 * WebView基础活动
 */
public abstract class BaseWebActivity extends BaseActivity {

    /**
     * Uses the runtime subclass name, so log lines show which page wrote them.
     */
    protected final String logTag = getClass().getSimpleName();

    protected FrameLayout webContainer;
    protected AgreementWebView webView;

    /**
     * Opens the URL in any app that can browse it. Failures such as no matching app are only
     * printed, and the page stays open.
     */
    private void openExternal(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initWebView() {
        webContainer = (FrameLayout) findViewById(R.id.yy_layout_id_web_view);
        webView = new AgreementWebView(context);
        webContainer.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // Bridges the client built by WebUtil to shouldOverrideUrl, so overriding that method is
        // how subclasses see and redirect each URL.
        WebViewClient webViewClient = WebUtil.createWebViewClient(new Func2<WebView, String, Boolean>() {
            @Override
            public Boolean call(WebView webView, String url) {
                return shouldOverrideUrl(webView, url);
            }
        });
        webView.setWebViewClient(webViewClient);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // 处理文档下载
                openExternal(url);
            }
        });
    }

    /**
     * 关闭页面
     * @param returnBack 是否主动关闭页面
     */
    protected void finishPage(boolean returnBack) {
        if (returnBack) {
            finish();
        }
    }

    /**
     * 是否拦截url的加载
     */
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        // Not intercepting leaves the URL to the web view; subclasses override this to capture
        // their callback URLs.
        return false;
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.error(logTag, "load empty web view url.");
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // A URL with no scheme, such as "page.html", is treated like http and stays in the web
            // view. A scheme such as "mailto" is sent to an outside app via ACTION_VIEW.
            if (scheme == null
                    || "http".equals(scheme)
                    || "https".equals(scheme)) {
                webView.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void webBack(View view) {
        // Back walks the web history first and closes the page only when there is nothing left to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finishPage(true);
        }
    }

    public void webRefresh(View view) {
        webView.reload();
    }

    public void webForward(View view) {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    public void webClose(View view) {
        finishPage(true);
    }

    @Override
    public void onBackPressed() {
        // Passes false because super.onBackPressed finishes the activity itself; subclasses still
        // get their finishPage hook.
        finishPage(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yy_activity_web_full);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView is nulled after destroy, so a second pass skips the teardown.
        if (webView != null) {
            ((ViewGroup) webContainer.getParent()).removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
