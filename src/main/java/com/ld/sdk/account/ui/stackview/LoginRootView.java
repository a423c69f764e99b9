/*
 * Login page base that connects the username and password inputs to the locally saved account
 * list. The constructor fills in the first saved account, and the select button shows or hides the
 * list. Each row gets a SavedAccountListener that calls selectAccount or deleteAccount back on
 * this page, and deleting rebuilds the list.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.UserInfo;
import com.ld.sdk.common.util.ResourceUtils;

import java.util.List;

/**
 * 登录首页：账号密码输入框与本地保存的账号列表
 */
public class LoginRootView extends LoginPanel implements View.OnClickListener {

    EditText userNameInput;
    EditText passwordInput;
    LinearLayout accountList;

    public LoginRootView(Activity activity, String layoutName, View.OnClickListener listener) {
        super(activity, layoutName, listener);
        userNameInput = (EditText) find("login_account_username");
        passwordInput = (EditText) find("login_account_password");
        accountList = (LinearLayout) find("account_list_layout");
        find("login_account_select").setOnClickListener(this);
        // The first saved account is filled in at once; nothing is filled in when the list is null
        // or empty.
        List<UserInfo> users = savedAccounts().getUsers();
        if (users != null && !users.isEmpty()) {
            selectAccount(users.get(0));
        }
    }

    @Override
    public void onClick(View v) {
        // A visible list is hidden; otherwise it is rebuilt from storage and shown.
        if (accountList.getVisibility() == View.VISIBLE) {
            accountList.setVisibility(View.GONE);
        } else {
            showAccounts();
        }
    }

    /**
     * 展开本地保存的账号
     */
    void showAccounts() {
        // Rebuilt from scratch each time so the rows match what is saved now.
        accountList.removeAllViews();
        List<UserInfo> users = savedAccounts().getUsers();
        // A null list hides the panel; an empty list still shows it, with no rows.
        if (users == null) {
            accountList.setVisibility(View.GONE);
            return;
        }
        for (UserInfo user : users) {
            View item = ResourceUtils.inflateLayout(activity, "ld_login_select_item");
            TextView name = (TextView) ResourceUtils.findView(activity, "login_select_account_username", item);
            name.setText(user.getUserName());
            // One listener per row serves both the name and the delete icon; it tells them apart
            // by view id.
            SavedAccountListener accountListener = new SavedAccountListener(this, user);
            name.setOnClickListener(accountListener);
            ResourceUtils.findView(activity, "delete_account_img", item).setOnClickListener(accountListener);
            accountList.addView(item);
        }
        accountList.setVisibility(View.VISIBLE);
    }

    void selectAccount(UserInfo user) {
        userNameInput.setText(user.getUserName());
        passwordInput.setText(user.getPassword());
        accountList.setVisibility(View.GONE);
    }

    void deleteAccount(UserInfo user) {
        savedAccounts().deleteUser(user, activity);
        // The inputs are cleared only when the deleted account is the one shown, compared against
        // the untrimmed field text.
        if (user.getUserName().equals(userNameInput.getText().toString())) {
            userNameInput.setText("");
            passwordInput.setText("");
        }
        showAccounts();
    }
}
