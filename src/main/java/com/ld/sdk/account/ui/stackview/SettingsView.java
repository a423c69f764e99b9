/*
 * Login settings page with a switch that shows and edits the saved session's auto-login flag, plus
 * change-account (tag 11) and back (tag 40) buttons.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.utils.FileUtil;

/**
 * 登录设置：自动登录开关、切换账号
 */
public class SettingsView extends LoginPanel implements CompoundButton.OnCheckedChangeListener {

    public SettingsView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_complete", listener);
        Session session = FileUtil.getLoginInfo(activity);
        CheckBox autoLogin = (CheckBox) find("switch_login");
        autoLogin.setChecked(session != null && session.autoLogin == Session.AUTO_LOGIN);
        // Without a saved session the switch is unchecked and disabled, as there is nothing to
        // update.
        autoLogin.setEnabled(session != null);
        // Attached after the initial setChecked, so loading the state does not write it back.
        autoLogin.setOnCheckedChangeListener(this);
        bind("login_change_account", 11, listener);
        bind("account_back", 40, listener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The session is read again from storage and then saved with autoLogin set to AUTO_LOGIN
        // or 0.
        Session session = FileUtil.getLoginInfo(activity);
        if (session != null) {
            session.autoLogin = isChecked ? Session.AUTO_LOGIN : 0;
            FileUtil.saveLoginInfo(activity, session);
        }
    }
}
