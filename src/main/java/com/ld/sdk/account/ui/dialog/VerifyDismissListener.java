/*
 * Tells the caller the verification dialog closed without a result.
 */
package com.ld.sdk.account.ui.dialog;

import android.content.DialogInterface;

import com.ld.sdk.account.api.VerifyIdCardListener;

class VerifyDismissListener implements DialogInterface.OnDismissListener {
    final IdCardVerifyDialog owner;
    final VerifyIdCardListener listener;

    VerifyDismissListener(IdCardVerifyDialog dialog, VerifyIdCardListener verifyIdCardListener) {
        owner = dialog;
        listener = verifyIdCardListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Result handlers set closed before dismissing, so status 3 fires only for dismissals such
        // as the close icon. This avoids a second callback after a result.
        if (!owner.closed) {//没有提示内容回调
            listener.callback(3, "", false);
        }
    }
}
