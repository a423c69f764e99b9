/*
 * Turns a payment result code into calls on the game's PayCallback and then reports the outcome.
 * Code -4 starts a real-name check that may run the charge again; 0 refreshes the wallet page and
 * succeeds; 1 or the parameter error code fail; 2 cancels; 3 loads the URL in extra and cancels.
 * After any code, the pay log event is ended and a report is sent.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.charge.ErrorCode;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.charge.util.PaySPUtils;
import com.ld.sdk.report.LogReporter;

class ChargeResultListener implements PayListener {
    /**
     * The charge arguments are kept so that ChargeRealNameCallback can repeat the same startCharge
     * call after verification passes.
     */
    final Activity activity;
    final String gameId;
    final String channelId;
    final String sunChannelId;
    final String appSecret;
    final String userName;
    final String sessionId;
    final LdPayInfo info;
    final PayCallback callback;
    final int reportType;

    ChargeResultListener(Activity activity, String gameId, String channelId, String sunChannelId, String appSecret, String userName, String sessionId, LdPayInfo info, PayCallback callback, int reportType) {
        this.activity = activity;
        this.gameId = gameId;
        this.channelId = channelId;
        this.sunChannelId = sunChannelId;
        this.appSecret = appSecret;
        this.userName = userName;
        this.sessionId = sessionId;
        this.info = info;
        this.callback = callback;
        this.reportType = reportType;
    }

    @Override
    public void callback(int resultCode, String orderId, String cpOrderId, String extra, String errorMessage) {
        if (resultCode == -4) {
            LdSdkManger.getInstance().verifyIdCard(activity, false, new ChargeRealNameCallback(this));
        } else if (resultCode == 0) {
            UserAccountMgr.getInstance().callJavascript("refreshLdWallet(" + extra + ")");
            this.callback.paySuccess(orderId, cpOrderId, extra);
        } else if (resultCode == 1 || resultCode == ErrorCode.Code_Error_Param) {
            this.callback.payFail(errorMessage);
        } else if (resultCode == 2) {
            this.callback.payCancel();
        } else if (resultCode == 3) {
            UserAccountMgr.getInstance().loadUrlOnMainThread(extra);
            this.callback.payCancel();
        }

        if (resultCode == 0 && !gameId.equals("10086")) {
            float score;
            try {
                // The amount is divided by 100 and raised to at least 1. For example, 50 gives
                // 0.5, which becomes 1, and 1999 gives 19.99, which the int cast below truncates
                // to 19. A non-numeric amount throws, and the catch skips the purchase record.
                score = Float.valueOf(info.amount) / 100;
                if (score < 1) {
                    score = 1;
                }
                // A stored preference value of 1 means weixinpay; any other value means alipay.
                String payWay = (PaySPUtils.getData(activity) == 1) ? "weixinpay" : "alipay";
                String goodName = info.productName;
                String orderNo = cpOrderId;
                int n = (int) score;
                LdReportDataMgr.getInstance().setPurchase(payWay, goodName, orderNo, n);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the first line of errorMessage is reported: "timeout\ndetails" gives "timeout". A
        // null message leaves desc null.
        int n = errorMessage == null ? -1 : errorMessage.indexOf("\n");
        String desc = null;
        if (n != -1) {
            desc = errorMessage.substring(0, n);
        } else {
            desc = errorMessage;
        }

        if (resultCode == 0) {
            LdReportDataMgr.getInstance().onPaySuccess(gameId, channelId, sunChannelId, appSecret, activity, extra, userName, sessionId, info);
        } else if (resultCode == 2 || resultCode == 3) {
            LdReportDataMgr.getInstance().onPayCancel();
        } else if (resultCode != -4) {
            LdReportDataMgr.getInstance().onPayFailure();
        }
        LogReporter.getInstance().endEvent(SdkApiImpl.payRequestId, (resultCode == 0 ? "success " : "onFailure ") + errorMessage);
        LogReporter.getInstance().report(activity, reportType, resultCode == 0 ? null : desc);
    }
}
