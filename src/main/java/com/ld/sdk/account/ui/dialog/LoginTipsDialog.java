/*
 * Time-limit dialog that, when not forced and given non-empty tips, replaces its description with
 * those tips.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.Context;

/**
 * 登录提示：有提示文字时显示它，没有时为游玩时间超限；强制时为下线通知
 */
public class LoginTipsDialog extends TimeLimitDialog {

    public LoginTipsDialog(Context context, boolean isForce, String tips) {
        super(context, isForce, tips);
        if (!isForce && tips != null && !tips.isEmpty()) {
            descText.setText(tips);
        }
    }
}
