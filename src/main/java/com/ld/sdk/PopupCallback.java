/*
 * Turns a request result into a popup chosen by its popupsType: an OutLinkDialog or a
 * SingleButtonDialog with title and message, or a toast through CountdownHelper. Any other type
 * shows nothing.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.listener.RequestCallback;
import com.ld.sdk.account.ui.dialog.OutLinkDialog;
import com.ld.sdk.account.ui.dialog.SingleButtonDialog;

class PopupCallback implements RequestCallback {

    final LdSdkManger manager;

    final Context context;

    PopupCallback(LdSdkManger manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void callback(Object data) {
        // data must be an ApiResponse, otherwise the cast throws ClassCastException.
        showPopup((ApiResponse) data);
    }

    public void showPopup(ApiResponse response) {
        // popupsType must be non-null, because equals is called on it.
        if (response.popupsType.equals(ResultCode.OUT_LINK)) {
            (new OutLinkDialog(this.context)).show(response.msgTitle, response.message);
        } else if (response.popupsType.equals(ResultCode.POPUPS)) {
            (new SingleButtonDialog(this.context)).showMessage(response.msgTitle, response.message);
        } else if (response.popupsType.equals(ResultCode.TOAST)) {
            CountdownHelper.showToast(this.context, response.message);
        }
    }
}
