/*
 * Turns the answer to an identity verification request into a callback to the caller and a toast.
 * For statuses 1, 2 and 4 it also closes the dialog.
 */
package com.ld.sdk.account.ui.dialog;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.AppUtil;
import com.ld.sdk.common.util.LdToastUitl;

/**调用实名认证的结果回调*/
class VerifyResultCallback implements RequestListener {
    final VerifySubmitListener parent;
    final AccountInfo info;

    VerifyResultCallback(VerifySubmitListener parent, AccountInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void callback(int status, String msg) {
        // Status 1: the birthday is derived from the submitted ID number, and the adult flag comes
        // from the current session. The flag is false when there is no session.
        if (status == 1) {
            parent.submitButton.setText("成功");
            String birthday = AppUtil.formatIdCard(info.card);
            Session session = AccountApiImpl.getInstance().getCurSession();
            parent.listener.callback(status, birthday, session != null && session.isAdult);
            LdToastUitl.ToastMessage(parent.activity, "实名认证成功");
            // Setting closed before dismissDialog stops the dismiss listener from also reporting
            // status 3.
            parent.owner.closed = true;
            parent.owner.dismissDialog();
        } else if (status == 2) {
            parent.listener.callback(status, "", false);
            LdToastUitl.ToastMessage(parent.activity, "实名信息认证中，请稍后再试");
            parent.owner.closed = true;
            parent.owner.dismissDialog();
        }else if (status == 4){
            parent.owner.closed = true;
            parent.listener.callback(status, msg, false);
            parent.owner.dismissDialog();
        }else {
            LdToastUitl.ToastMessage(parent.activity, msg);
        }
        // This runs for every status and restores the label that onClick replaced while waiting.
        parent.submitButton.setText("确定");
    }
}
