/*
 * Implements WebViewListener for ChargeActivity. Results from the page set the activity's outcome
 * fields and close it. aliPay and wxPay record 0 or 1 through PaySPUtils, then start AliPayTask or
 * the WeChat H5 flow.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.alipay.AliPayTask;
import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.util.PaySPUtils;

class ChargeWebViewListener implements WebViewListener {
    final ChargeActivity activity;

    ChargeWebViewListener(ChargeActivity chargeActivity) {
        activity = chargeActivity;
    }

    @Override
    public void aliPay(String orderInfo) {
        PaySPUtils.saveData(activity, 0);
        new AliPayTask(activity, orderInfo, new AliPayCallback(this)).pay();
    }

    @Override
    public void paySuccess(String orderNo) {
        activity.mOrderInfo = orderNo;
        activity.isPaySuccess = true;
        activity.quitAll();
    }

    @Override
    public void payFail(String errMsg) {
        activity.isPayFail = true;
        activity.payFailDesc = errMsg;
        activity.quitAll();
    }

    @Override
    public void payCancel() {
        // Already true unless jumpUserCenter ran, so this mainly closes the activity with a cancel
        // result.
        activity.isPayCancel = true;
        activity.quitAll();
    }

    @Override
    public void wxPay(String url, String referer) {
        PaySPUtils.saveData(activity, 1);
        activity.startWeChatH5Pay(url, referer);
    }

    @Override
    public void jumpUserCenter(String msg) {
        // Sends code 3 at once, with msg as extra and an empty caller order id, then clears
        // isPayCancel so finish adds no cancel callback unless a success or failure flag is set.
        PayApiImpl.getInstance().callBack(
                3,
                activity.chargeInfo.uid,
                activity.chargeInfo.orderResult == null ? "" : activity.chargeInfo.orderResult.orderId,
                msg,
                "支付取消", "");
        activity.isPayCancel = false;
        activity.finish();
    }
}
