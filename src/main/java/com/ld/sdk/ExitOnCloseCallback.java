/*
 * When the exit dialog is closed, this tells the game to keep playing by finishing with code 1 and
 * the continue-game message.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.CloseCallback;

class ExitOnCloseCallback implements CloseCallback{

    final SdkApiImpl outer;

    final ExitCallBack callback;

    ExitOnCloseCallback(SdkApiImpl outer, ExitCallBack callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onClose() {
        callback.onFinish(1, "继续游戏");
    }
}
