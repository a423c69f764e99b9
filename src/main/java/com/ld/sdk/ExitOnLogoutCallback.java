/*
 * On logout from the exit dialog, this first releases the SDK against the account manager's
 * current activity, then finishes the exit callback with code 0 and the exit-game message.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.ui.dialog.LogoutCallback;

class ExitOnLogoutCallback implements LogoutCallback {

    final SdkApiImpl outer;

    final ExitCallBack callback;

    ExitOnLogoutCallback(SdkApiImpl outer, ExitCallBack callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onLogout() {
        outer.DoRelease(UserAccountMgr.getInstance().getActivity());
        callback.onFinish(0, "退出游戏");
    }
}
