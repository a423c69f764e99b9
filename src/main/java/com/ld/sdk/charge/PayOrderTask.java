/*
 * Creates the payment order off the main thread for ChargeActivity. onPreExecute shows a loading
 * dialog, doInBackground calls ChargeApi.requestOrder, and onPostExecute parses the reply on the
 * main thread. A success opens the payment page through loadWebView. Every other outcome sets the
 * failure fields and finishes the activity, which reports the failure.
 */
package com.ld.sdk.charge;

import android.app.Dialog;
import android.os.AsyncTask;

import com.ld.sdk.charge.core.ChargeApi;
import com.ld.sdk.charge.util.ProgressDialogUtils;

class PayOrderTask extends AsyncTask<Integer, Integer, String> {

    Dialog loadingDialog;
    final ChargeActivity activity;

    PayOrderTask(ChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    protected String createOrder(Integer... params) {
        if (activity.chargeInfo == null) return null;
        return ChargeApi.getInstance().requestOrder(activity.chargeInfo);
    }

    protected void onOrderResult(String orderContent) {
        // The dialog is not dismissed once the activity is finishing.
        if (loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }

        // A null or empty reply, including createOrder's null when chargeInfo is missing, is
        // reported as a network failure.
        if (orderContent == null || "".equals(orderContent)) {
            activity.payFailDesc = "网络连接失败，请检查网络设置";
            activity.isPayFail = true;
            activity.finish();
        } else {
            activity.chargeInfo.orderResult = ChargeApi.getInstance().parseOrder(orderContent);
            // Success needs both statusCode 200 and resultCode 0. With 200 and -4, code -4 is
            // reported. -3, -2 and other codes keep failure code 1, and unlisted codes leave
            // payFailDesc unchanged.
            if (activity.chargeInfo.orderResult != null && activity.chargeInfo.orderResult.statusCode == 200) {
                if (activity.chargeInfo.orderResult.resultCode == 0) {
                    // success
                    activity.loadWebView(activity.chargeInfo.orderResult.payUrl, activity.chargeInfo.orderResult.orderId);
                    return;
                } else if (activity.chargeInfo.orderResult.resultCode == -4) {
                    activity.payFailCode = -4;
                    activity.payFailDesc = "请先完成实名认证后再充值";
                } else if (activity.chargeInfo.orderResult.resultCode == -3) {
                    activity.payFailDesc = "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，您当前订单额度已超过限制！";
                } else if (activity.chargeInfo.orderResult.resultCode == -2) {
                    activity.payFailDesc = "创建订单失败";
                }
                activity.isPayFail = true;
                activity.finish();
            } else {
                // A non-200 status uses the server's message; an unparsable reply gets a fixed
                // server-error text.
                activity.payFailDesc = activity.chargeInfo.orderResult == null ? "服务器订单错误！" : activity.chargeInfo.orderResult.message;
                activity.isPayFail = true;
                activity.finish();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = ProgressDialogUtils.show(activity, "正在获取订单", false);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        return createOrder(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onOrderResult(result);
    }
}
