/*
 * Singleton entry point that checks payment parameters, stores the caller's listener and starts
 * ChargeActivity; the activity later reports its single outcome through callBack. Each showPay
 * keeps one listener type and nulls the other, so callBack reaches only the listener from the
 * latest call. The ChargeInfo overload copies fields into a ChargeParams first and adds
 * FLAG_ACTIVITY_NEW_TASK. The PayOrderIdListener overload skips checkParam.
 */
package com.ld.sdk.charge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ld.sdk.charge.core.ChargeParams;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.charge.listener.PayOrderIdListener;

public class PayApiImpl implements IPayApi {

    /**
     * Shared across calls, so a second showPay before the first activity finishes sends the first
     * result to the new listener.
     */
    private PayListener mListener;
    private PayOrderIdListener payOrderIdListener;

    private static PayApiImpl instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static PayApiImpl getInstance() {
        if (instance == null) {
            instance = new PayApiImpl();
        }
        return instance;
    }

    /**
     * Codes sent from this package include 0 for success, 1 or -4 for failure, 2 for cancel and 3
     * from jumpUserCenter; checkParam's 1004 goes to the listener directly. cpOrderId reaches only
     * PayOrderIdListener.
     */
    public void callBack(int code, String uid, String sdkOrderId, String extra, String msg,String cpOrderId) {
        if (mListener != null) {
            mListener.callback(code, uid, sdkOrderId, extra, msg);
        }
        if (payOrderIdListener!=null){
            payOrderIdListener.callback(code, uid, sdkOrderId, extra, msg,cpOrderId);
        }
    }

    @Override
    public void wxPay(Context context, ChargeParams params, PayListener listener) {

    }

    /**
     * Checks the required fields in the order uid, gameId, subChannel, channel, appSecret, amount
     * and reports only the first empty one. For example, an empty gameId sends code 1004 with
     * "参数错误！ (gameId is null)" and empty ids.
     */
    private boolean checkParam(ChargeParams params, PayListener listener) {
        String msg = null;
        if (TextUtils.isEmpty(params.uid)) {
            msg = ErrorCode.Error_Desc_Param;
            msg += " (uid is null)";
        } else if (TextUtils.isEmpty(params.gameId)) {
            msg = ErrorCode.Error_Desc_Param;
            msg += " (gameId is null)";
        } else if (TextUtils.isEmpty(params.subChannel)) {
            msg = ErrorCode.Error_Desc_Param;
            msg += " (sunChannel is null)";
        } else if (TextUtils.isEmpty(params.channel)) {
            msg = ErrorCode.Error_Desc_Param;
            msg += " (channel is null)";
        } else if (TextUtils.isEmpty(params.appSecret)) {
            msg = ErrorCode.Error_Desc_Param;
            msg += " (appSecret is null)";
        } else if (TextUtils.isEmpty(params.amount)) {
            msg = ErrorCode.Error_Desc_Param;
            msg += " (amount is null)";
        }
        if (msg != null) {
            listener.callback(ErrorCode.Code_Error_Param, "", "", "", msg);
            return false;
        }
        // Any of these eight empty calls fillMissingFields, and validation still passes.
        if (TextUtils.isEmpty(params.productId)
                || TextUtils.isEmpty(params.productDesc)
                || TextUtils.isEmpty(params.productName)
                || TextUtils.isEmpty(params.roleId)
                || TextUtils.isEmpty(params.roleName)
                || TextUtils.isEmpty(params.serverId)
                || TextUtils.isEmpty(params.serverName)
                || TextUtils.isEmpty(params.username)) {
            params.fillMissingFields();
        }
        return true;
    }

    @Override
    public void showPay(Context context, ChargeParams params, PayListener listener) {
        // A failed check has already called the listener, and mListener is left unchanged.
        if (!checkParam(params, listener)) {
            return;
        }
        try {
            // The listeners are set before startActivity; if starting throws, the exception is
            // only printed and no callback follows.
            mListener = listener;
            payOrderIdListener = null;
            Intent intent = ChargeParams.toIntent(params, new Intent(context, ChargeActivity.class));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showPay(Context context, ChargeParams params, PayOrderIdListener listener) {
        // No parameter check runs on this path.
        try {
            payOrderIdListener = listener;
            mListener = null;
            Intent intent = ChargeParams.toIntent(params, new Intent(context, ChargeActivity.class));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPay(Context context, ChargeInfo chargeInfo, PayListener listener) {
        ChargeParams params = new ChargeParams();
        params.username = chargeInfo.username;
        params.uid = chargeInfo.uid;
        params.appSecret = chargeInfo.appSecret;
        params.channel = chargeInfo.channel;
        params.gameId = chargeInfo.gameId;
        // ChargeInfo names this field sunChannel.
        params.subChannel = chargeInfo.sunChannel;
        params.serverId = chargeInfo.serverId;
        params.serverName = chargeInfo.serverName;
        params.amount = chargeInfo.amount;
        params.payHost = chargeInfo.payHost;
        // A null or empty payHost falls back to a fixed default host.
        if (params.payHost == null || params.payHost.equals("")) {
            params.payHost = "https://user-service.example/";
        }
        params.payH5Host = chargeInfo.payH5Host;
        params.orderId = chargeInfo.orderId;
        params.productId = chargeInfo.productId;
        params.productDesc = chargeInfo.productDesc;
        params.productName = chargeInfo.productName;
        params.roleId = chargeInfo.roleId;
        params.roleName = chargeInfo.roleName;
        params.isHideCoupon = chargeInfo.isHideCoupon;
        params.isHideBitPay = chargeInfo.isHideBitPay;
        params.token = chargeInfo.token;
        params.deviceId = chargeInfo.deviceId;
        // The check runs after the copy, so it sees the copied values and the default payHost.
        if (!checkParam(params, listener)) {
            return;
        }
        try {
            mListener = listener;
            payOrderIdListener = null;
            Intent intent = ChargeParams.toIntent(params, new Intent(context, ChargeActivity.class));
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
