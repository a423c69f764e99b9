/*
 * Reports the result of a bind request: on success it tells the page through bindSuccess and shows
 * a success toast, otherwise it shows the returned message as a toast.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class QqWxBindCallback implements RequestListener {
    final Context context;
    final WXQQLoginMgr.QqWxBindBroadcast broadcast;
    QqWxBindCallback(WXQQLoginMgr.QqWxBindBroadcast broadcast, Context context) {
        this.broadcast = broadcast;
        this.context = context;
    }

    @Override
    public void callback(int code, String msg) {
        //通知绑定成功
        if (ResultCode.Result_Success == code) {
            // msg is placed unchanged inside bindSuccess(...), so it must already be a valid
            // JavaScript argument, such as a JSON object.
            UserAccountMgr.getInstance().callJavascript("bindSuccess(" + msg + ")");
            LdToastUitl.ToastMessage(context,"绑定成功");
        } else {
            LdToastUitl.ToastMessage(context, msg);
        }
    }
}
