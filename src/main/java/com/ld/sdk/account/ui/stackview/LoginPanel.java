/*
 * Base for each page of the login screen. It holds the activity, the page's root view and the
 * shared click listener, and gives subclasses helpers to find views, post numeric tags, gate
 * actions on the agreement checkbox, request SMS codes, report results and load agreement pages.
 * Navigation works by tag: open builds a throwaway View carrying the tag and passes it to the
 * listener as if it had been clicked. The one- and two-argument constructors set no listener, so
 * open needs a page built with the three-argument one.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.utils.UserFileUtil;
import com.ld.sdk.common.util.ResourceUtils;

/**
 * 登录界面中的一页
 */
public class LoginPanel {

    public View contentView;

    Activity activity;

    View.OnClickListener listener;

    /**
     * 空白透明页
     */
    public LoginPanel(Activity activity) {
        this.activity = activity;
        contentView = new FrameLayout(activity);
    }

    public LoginPanel(Activity activity, String layoutName) {
        this.activity = activity;
        contentView = ResourceUtils.inflateLayout(activity, layoutName);
    }

    /**
     * 本页的按钮由 LoginActivity 的 listener 处理
     */
    LoginPanel(Activity activity, String layoutName, View.OnClickListener listener) {
        this(activity, layoutName);
        this.listener = listener;
    }

    /**
     * 本地保存的登录账号
     */
    static UserFileUtil savedAccounts() {
        // The file path is the external storage directory followed by the configured account file
        // path.
        return UserFileUtil.getInstance(Environment.getExternalStorageDirectory() + ApiConfig.getInstance().getAccountFilePath());
    }

    View find(String name) {
        // Looks the view up by resource name inside this page's root only.
        return ResourceUtils.findView(activity, name, contentView);
    }

    String text(String name) {
        // Trimmed, so input made only of spaces reads as empty.
        return ((TextView) find(name)).getText().toString().trim();
    }

    /**
     * 给按钮设置跳转标记，由 LoginActivity 处理
     */
    View bind(String name, int tag, View.OnClickListener clickListener) {
        View view = find(name);
        view.setTag(tag);
        view.setOnClickListener(clickListener);
        return view;
    }

    /**
     * 以标记跳转到其它页面
     */
    void open(int tag) {
        // The view is never attached; it only carries the tag to the listener.
        View view = new View(activity);
        view.setTag(tag);
        listener.onClick(view);
    }

    /**
     * 勾选用户协议
     */
    public void agreement() {
        CheckBox checkBox = (CheckBox) find("id_accept_user_agreement");
        // Does nothing when the lookup gives null.
        if (checkBox != null) {
            checkBox.setChecked(true);
        }
    }

    /**
     * 未勾选协议时先进入协议确认页
     */
    boolean checkAgreement() {
        CheckBox checkBox = (CheckBox) find("id_accept_user_agreement");
        // Passes when the lookup gives null or the box is checked; otherwise it opens tag 110, and
        // the caller must stop its action on false.
        if (checkBox != null && !checkBox.isChecked()) {
            open(110);
            return false;
        }
        return true;
    }

    /**
     * 协议勾选框、协议链接与微信/QQ登录按钮
     */
    void bindAgreement() {
        ((CheckBox) find("id_accept_user_agreement")).setChecked(UserAccountMgr.getInstance().readServiceAgreement(activity));
        // The agreement and privacy links post tags 33 and 35, the same ids loadPage uses for
        // those pages.
        bind("show_agreement", 33, listener);
        bind("privacy_policy", 35, listener);
        // The WeChat and QQ buttons go through the gate, so tags 100 and 102 reach the listener
        // only after the agreement check passes.
        AgreementGateListener gate = new AgreementGateListener(this);
        bind("wx_login", 100, gate);
        bind("qq_login", 102, gate);
    }

    /**
     * 获取短信验证码，成功后按钮倒计时
     */
    void sendCode(String phone, VerifyCodeType type, TextView button) {
        // Only the length is checked: any 11-character string is sent, while a 10-digit number is
        // rejected before any request.
        if (phone == null || phone.length() != 11) {
            CountdownHelper.showToast(activity, "请输入正确的手机号");
            return;
        }
        AccountApiImpl.getInstance().waitCode(phone, type, new CodeSentListener(activity, button));
    }

    /**
     * 手机号与验证码都已填写，否则提示
     */
    boolean checkPhoneAndCode(String phone, String code) {
        // Unlike sendCode, this needs a non-null phone.
        if (phone.length() != 11 || code.isEmpty()) {
            CountdownHelper.showToast(activity, "请输入手机号和验证码");
            return false;
        }
        return true;
    }

    /**
     * 本页请求的结果（PageResultListener）：成功则带结果关闭登录界面
     */
    void onResult(int code, String message) {
        // Subclasses such as PasswordResetView override this to move to another page instead of
        // finishing.
        if (CountdownHelper.toastIfFailed(activity, code, message)) {
            CountdownHelper.finishLoginWithResult(activity, code, message);
        }
    }

    /**
     * 登录失败（PageLoginListener）：提示后留在本页
     */
    void loginFailed(String message) {
        CountdownHelper.showToast(activity, message);
    }

    /**
     * 在 webview_layout 中打开协议页：33 用户协议，35 隐私政策，36 第三方信息共享清单
     */
    WebView loadPage(int pageId, String url) {
        // A null or empty url falls back to the data host plus ldlogin/agreement/<id>.html; e.g.
        // id 35 gives host + "ldlogin/agreement/35.html".
        if (url == null || url.isEmpty()) {
            url = ApiConfig.getInstance().getLdDataHost() + "ldlogin/agreement/" + pageId + ".html";
        }
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        FrameLayout layout = (FrameLayout) find("webview_layout");
        // Clears the container so only the newest WebView is shown; the returned view is the
        // caller's to destroy, as AgreementView.release does.
        layout.removeAllViews();
        layout.addView(webView);
        webView.loadUrl(url);
        return webView;
    }
}
