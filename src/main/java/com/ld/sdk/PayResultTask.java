/*
 * Handles one payment result on the handler's thread and picks one of four actions by its code.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.dialog.IdCardVerifyDialog;
import com.ld.sdk.common.util.LdToastUitl;

class PayResultTask implements Runnable {
    final PayCallbackListener outer;
    final int code;
    final String data;
    final String message;
    PayResultTask(PayCallbackListener outer, int code, String data, String message) {
        this.outer = outer;
        this.code = code;
        this.data = data;
        this.message = message;
    }

    @Override
    public void run() {
        // Code 0 puts data unquoted inside refreshLdWallet(...), so data must be a valid
        // JavaScript expression such as a JSON object; 3 loads data as a URL; -4 opens an
        // IdCardVerifyDialog; any other code shows message as a toast.
        if (code == 0) {
            UserAccountMgr.getInstance().callJavascript("refreshLdWallet(" + data + ")");
        } else if (code == 3) {
            UserAccountMgr.getInstance().loadUrlOnMainThread(data);
        } else if (code == -4) {
            new IdCardVerifyDialog(UserAccountMgr.getInstance().getActivity(), new VerifyIdCardCallback(this), false);
        } else {
            LdToastUitl.ToastMessage(outer.jsBridge.mContext, message);
        }
    }
}
