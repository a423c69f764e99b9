package com.ld.sdk;

import android.content.Context;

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
        showPopup((ApiResponse) data);
    }

    public void showPopup(ApiResponse data) {
        ApiResponse response = data;
        if (response.popupsType.equals("out_link")) {
            (new OutLinkDialog(this.context)).show(response.msgTitle, response.message);
        } else if (response.popupsType.equals("popups")) {
            (new SingleButtonDialog(this.context)).showMessage(response.msgTitle, response.message);
        } else if (response.popupsType.equals("toast")) {
            CountdownHelper.showToast(this.context, response.message);
        }
    }
}
