package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.listener.RequestListener;

/**
 * 服务器生成的账号
 */
class GeneratedNameListener implements RequestListener {

    final AccountRegisterView owner;

    GeneratedNameListener(AccountRegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg) {
        if (code == 1000 && owner.userNameInput.getText().length() == 0) {
            owner.fillGenerated(msg);
        }
    }
}
