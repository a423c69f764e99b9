/*
 * Username-and-password login page built on LoginRootView's inputs and saved account list; its
 * buttons post tags 5, 4, 8 and 24 to the shared listener. accountLogin validates the trimmed
 * inputs and the agreement, then shows a progress dialog and starts the login. activityOnDestroy
 * dismisses that dialog if it is still showing.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.ld.sdk.common.util.LdDialogHelper;

/**
 * 账号密码登录
 */
public class BaseLoginView extends LoginRootView {

    /**
     * Last progress dialog shown by accountLogin, kept so activityOnDestroy can dismiss it.
     */
    private Dialog progressDialog;

    public BaseLoginView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_account", listener);
        bind("login_account_login", 5, listener);
        bind("login_account_forget_password", 4, listener);
        bind("register_view", 8, listener);
        bind("phone_login_tv", 24, listener);
        bindAgreement();
    }

    public void accountLogin(Activity activity) {
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        // Checks run in the order name, password, agreement; the first one that fails shows its
        // toast or opens the agreement page and stops the login.
        if (userName.isEmpty()) {
            CountdownHelper.showToast(activity, "请输入账号");
            return;
        }
        if (password.isEmpty()) {
            CountdownHelper.showToast(activity, "请输入密码");
            return;
        }
        if (!checkAgreement()) {
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.loginmode = LoginInfo.MODE_USERNAME;
        loginInfo.username = userName;
        loginInfo.password = password;
        // The dialog is handed to PageLoginListener together with the entered credentials.
        progressDialog = LdDialogHelper.showProgress(activity, "登录中...", false);
        AccountApiImpl.getInstance().login(loginInfo, new PageLoginListener(this, progressDialog, userName, password));
    }

    /**
     * 点击空白处：收起账号列表和键盘
     */
    public void blankClick() {
        accountList.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the page root's window token, so the keyboard is hidden whichever input has focus.
        imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    public void activityOnDestroy() {
        // Dismissing a dialog that is still showing when the activity is destroyed avoids leaking
        // its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
