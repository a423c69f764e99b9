/*
 * Registration page. On refresh it asks the server for a username when the field is empty, then
 * fills both password fields with a random eight-character password. register checks the inputs
 * and the agreement, then sends accountReg behind a progress dialog. handleLoginResult deals with
 * the server's answer: on success it records the login way on the current session and shows a
 * ScreenshotTipsDialog with the username and password. The loggingIn flag keeps a second
 * submission from going out once a request is under way.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.CountdownHelper;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.ui.dialog.ScreenshotTipsDialog;
import com.ld.sdk.common.util.LdDialogHelper;

import java.util.Random;

/**
 * 账号注册（快速注册：自动生成账号和密码）
 */
public class AccountRegisterView extends LoginPanel implements View.OnClickListener {

    EditText userNameInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    View loginButton;
    /**
     * Set once accountReg is sent; while it is true, register returns at once without sending a
     * new request.
     */
    boolean loggingIn;
    LoginListener resultListener;

    public AccountRegisterView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_register_account", listener);
        userNameInput = (EditText) find("register_account_username");
        passwordInput = (EditText) find("register_account_password");
        confirmPasswordInput = (EditText) find("register_confirm_account_password");
        loginButton = find("register_account_register");
        loginButton.setOnClickListener(this);
        EnterKeyListener enterKeyListener = new EnterKeyListener(this);
        userNameInput.setOnEditorActionListener(enterKeyListener);
        passwordInput.setOnEditorActionListener(enterKeyListener);
        confirmPasswordInput.setOnEditorActionListener(enterKeyListener);
        bind("account_back", 11, listener);
        bindAgreement();
    }

    @Override
    public void onClick(View v) {
        register(activity);
    }

    /**
     * 账号为空时向服务器申请一个账号并生成密码
     */
    public void refreshView() {
        // Only an empty username triggers the request, so a typed or already generated name is
        // kept.
        if (userNameInput.getText().length() == 0) {
            AccountApiImpl.getInstance().generateUsername(new PageResultListener(this));
        }
    }

    /**
     * 服务器生成的账号
     */
    @Override
    void onResult(int code, String message) {
        // Emptiness is checked again because the user may have typed a name while the request was
        // pending; on success, message carries the generated username.
        if (code == ResultCode.Result_Success && userNameInput.getText().length() == 0) {
            fillGenerated(message);
        }
    }

    void fillGenerated(String userName) {
        // A 32-character alphabet with no l, o, 0 or 1; each of the 8 draws picks one character,
        // giving 32^8 = 2^40 possible passwords.
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 8; i++) {
            password.append(chars.charAt(random.nextInt(chars.length())));
        }
        userNameInput.setText(userName);
        // The same value goes into both fields, so the confirm check in register passes without
        // edits.
        passwordInput.setText(password);
        confirmPasswordInput.setText(password);
    }

    public void login(Activity activity) {
        // On this page, login means submitting the registration.
        register(activity);
    }

    public void register(Activity activity) {
        if (loggingIn) {
            return;
        }
        // Both values are trimmed, so spaces around the input are neither counted nor sent.
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (userName.isEmpty()) {
            CountdownHelper.showToast(activity, "请输入账号");
            return;
        }
        // Length is counted after trimming: "  abc12  " becomes "abc12", 5 characters, and is
        // rejected.
        if (password.length() < 6) {
            CountdownHelper.showToast(activity, "密码不能少于6位");
            return;
        }
        // The confirm field is trimmed too, so it only has to match after trimming.
        if (!password.equals(confirmPasswordInput.getText().toString().trim())) {
            CountdownHelper.showToast(activity, "两次输入的密码不一致");
            return;
        }
        if (!checkAgreement()) {
            return;
        }
        // Set only after every check has passed, so rejected input can be corrected and sent again
        // at once.
        loggingIn = true;
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.userName = userName;
        accountInfo.password = password;
        accountInfo.loginWay = AccountInfo.ACCOUNT_PASSWORD_LOGIN;
        // Built with no dialog, so its callback dismisses nothing; the username and password let
        // it save the account on success.
        resultListener = new PageLoginListener(this, null, userName, password);
        Dialog dialog = LdDialogHelper.showProgress(activity, "注册中...", false);
        AccountApiImpl.getInstance().accountReg(accountInfo, new LoginResultListener2(this, dialog, activity, AccountInfo.ACCOUNT_PASSWORD_LOGIN, accountInfo));
    }

    /**
     * 注册成功：弹出账号截图提示，确定（或绑定手机后）即登录进游戏
     */
    boolean handleLoginResult(Activity activity, String userName, int loginWay, int code, String msg, LoginListener listener) {
        // On failure the message is shown as a toast and false is returned; no dialog appears.
        if (code != ResultCode.Result_Success) {
            CountdownHelper.showToast(activity, msg);
            return false;
        }
        Session session = AccountApiImpl.getInstance().getCurSession();
        // The session may be null; the dialog is still shown and is given the null session.
        if (session != null) {
            session.loginWay = loginWay;
        }
        // The password is read from the field again here, untrimmed.
        new ScreenshotTipsDialog(activity, userName, passwordInput.getText().toString(), this.listener,
                new RegisterDoneListener(listener, code, msg, session));
        return true;
    }
}
