/*
 * Stand-in for the Alipay SDK hand-off (com.alipay.sdk.app.PayTask#payV2 and its async notify to the merchant's
 * notify_url). There is no Alipay here: it answers "6001" (user cancelled) unless a test's own call to setResult
 * sets another answer; only then can "9000" (paid) happen, which notifies notify_url as Alipay's server does.
 */
package com.ld.sdk.charge.alipay;

import android.app.Activity;
import android.net.Uri;

import com.ld.sdk.charge.core.PayCallback2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AliPayTask {

    private static volatile String resultStatus = "6001";
    private static volatile String memo = "用户中途取消";

    private final Activity activity;
    private final String orderInfo;
    private final PayCallback2 callback;

    public AliPayTask(Activity activity, String orderInfo, PayCallback2 callback) {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    /** Test only: the answer the next payments get ("9000" paid, "6001" cancelled, others failed). */
    public static void setResult(String status, String message) {
        resultStatus = status;
        memo = message;
    }

    public void pay() {
        new Thread(() -> {
            String status = resultStatus;
            String message = memo;
            Uri order = Uri.parse("alipay://pay?" + orderInfo);
            String tradeNo = order.getQueryParameter("out_trade_no");
            if ("9000".equals(status)) {
                notifyPaid(order.getQueryParameter("notify_url"), tradeNo);
            }
            activity.runOnUiThread(() -> {
                if ("9000".equals(status)) {
                    callback.onStart(tradeNo);
                } else if ("6001".equals(status)) {
                    callback.onCancel();
                } else {
                    callback.onFail(message);
                }
            });
        }).start();
    }

    private static void notifyPaid(String notifyUrl, String tradeNo) {
        if (notifyUrl == null) return;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("out_trade_no=" + Uri.encode(tradeNo) + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
