/*
 * Click listener that holds a finished login result and passes its code, message and session to a
 * LoginListener when clicked, so the result is delivered only once the user closes the prompt.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

/**
 * 注册后的截图提示关闭：把登录结果交出去
 */
class RegisterDoneListener implements View.OnClickListener {

    final LoginListener listener;
    final int code;
    final String msg;
    final Session session;

    RegisterDoneListener(LoginListener listener, int code, String msg, Session session) {
        this.listener = listener;
        this.code = code;
        this.msg = msg;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        listener.callback(code, msg, session);
    }
}
