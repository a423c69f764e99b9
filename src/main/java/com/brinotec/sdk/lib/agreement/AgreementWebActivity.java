/*
 * Shows an agreement page in a web view and takes the user's answer from page script through the
 * nativeHandler bridge. The starting Intent supplies entry_url, an optional agree_version and
 * close_on_back, which onCreate reads after building the views. When the page reports agreement,
 * the version is saved through AgreementUtil and the stored startup callback receives the result.
 * Links to hosts other than that of the entry page are handed to an external viewer.
 */
package com.brinotec.sdk.lib.agreement;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brinotec.base.job.Func2;
import com.brinotec.base.util.WebClientUtil;
import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.ui.BaseActivity;
import com.brinotec.sdk.lib.ui.Logger;

import lib.common.base.json.ServerResult;
import lib.common.base.web.AgreementWebView;

public class AgreementWebActivity extends BaseActivity {

    protected final String tag = getClass().getSimpleName();

    private FrameLayout webContainer;
    private AgreementWebView webView;
    /**
     * null when opened by showPrivacyPolicy or showUserAgreement; an agreement answer then makes
     * saveAgreement remove the stored key.
     */
    private String agreeVersion;
    /**
     * false unless the Intent sets it, so during the startup check back presses, background taps
     * and the page's back action do nothing, and the user leaves only by answering.
     */
    private Boolean closeOnBack;

    protected void initViews() {
        webContainer = (FrameLayout) findViewById(R.id.yy_layout_id_web_agreement);
        webView=new AgreementWebView(context);
        webContainer.addView(webView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        // The client passes each url loading decision to shouldOverrideUrl.
        WebViewClient webViewClient = WebClientUtil.createClient(new Func2<WebView, String, Boolean>() {
            @Override
            public Boolean call(WebView view, String url) {
                return shouldOverrideUrl(view, url);
            }
        });
        webView.setWebViewClient(webViewClient);
        // Page script calls onWebResult as nativeHandler.onWebResult; on API 17 and later only
        // methods marked JavascriptInterface are exposed.
        webView.addJavascriptInterface(this, "nativeHandler");
        findViewById(R.id.yy_layout_id_web_agreement_bkg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBack(view);
            }
        });
    }

    public void loadUrl(String url){
        if (TextUtils.isEmpty(url)) {
            Logger.warn(tag, "load empty web view url.");
            return;
        }
        webView.loadUrl(url);
    }

    protected boolean shouldOverrideUrl(WebView view, String url) {
        // 其他站点的页面交给浏览器, 不在带 nativeHandler 的 WebView 里打开
        if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("entry_url")).getHost())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        // Same-host urls are loaded explicitly and true is returned, so navigation always goes
        // through loadUrl, which ignores empty urls.
        loadUrl(url);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (closeOnBack) {
            finish();
        }
    }

    void onClickBack(View view) {
        if(closeOnBack){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yy_activity_web_agreement);
        initViews();

        Intent intent = getIntent();
        agreeVersion = intent.getStringExtra("agree_version");
        closeOnBack=intent.getBooleanExtra("close_on_back",false);

        String entryUrl = intent.getStringExtra("entry_url");

        if (!TextUtils.isEmpty(entryUrl)) {
            loadUrl(entryUrl);
        } else {
            Logger.info("server result no url");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webView!=null){
            ((ViewGroup)webContainer.getParent()).removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            webView =null;
        }
    }

    @JavascriptInterface
    public void onWebResult(String json){
        try {
            ServerResult result = new ServerResult(json);
            String action = result.getString("action");
            if ("agreement".equals(action)){
                boolean agree="1".equals(result.getString("param"));
                // finish comes before saving and reporting, so the page is already closing
                // whatever the callback does next.
                finish();
                SDKError error;
                if(!agree){
                    error = SDKError.create(1000000, YYSDKManager.get().getString(R.string.yy_string_init_no_agree));
                }else{
                    AgreementUtil.saveAgreement(agreeVersion);
                    error=null;
                }
                AgreementUtil.doAgreementCallback(agree, error);
            }else if("back".equals(action)){
                if(closeOnBack){
                    finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Moves only when the history allows it; webRefresh always reloads the current page.
     */
    public void webBack(View view) {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void webForward(View view) {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    public void webRefresh(View view) {
        webView.reload();
    }
}
