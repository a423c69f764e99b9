/*
 * Converts an order and a role into the channel's LdPayInfo, opens the channel charge view, and
 * maps its success, failure and cancel callbacks onto QuickSDK's pay notifier. pay stores orderID
 * and orderInfo on the singleton so that the later callbacks and the helpers getOrderId and
 * getGoodsDes can read them. A second pay before the first finishes replaces both values.
 * Exceptions raised while the request is built or shown are reported to ExCollector and sent on as
 * a pay failure.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.PayCallback;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {

    private String TAG = ActivityAdapter.tag;

    /**
     * QuickSDK-side order number from the last pay call; getOrderId prefers it over the CP order
     * id.
     */
    private String orderID; //订单号
    private OrderInfo orderInfo;

    @Override
    public void pay(Activity activity, String orderID, String channelOrderID, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(TAG, "pay");
        if (orderInfo == null) {
            Log.e(TAG, "pay orderInfo is null error, return");
            // payFailed(String) tolerates the null orderInfo and reports an empty CP order id
            // together with this fixed message.
            payFailed("\u6ca1\u6709\u8ba2\u5355\u4fe1\u606f");
            return;
        }
        // Both fields must be set before getOrderId runs below and before any charge-view callback
        // fires.
        this.orderID = orderID;
        this.orderInfo = orderInfo;
        try {
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);
            // Fields come straight from orderInfo and roleInfo; a null roleInfo throws here and
            // ends up in the catch as a pay failure.
            LdPayInfo ldPayInfo = new LdPayInfo();
            //订单号
            ldPayInfo.orderId = getOrderId();
            //充值的金额(分)
            ldPayInfo.amount = Utiles.dealMoneyToFen(orderInfo.getAmount());
            // 商品的id
            ldPayInfo.productId = orderInfo.getGoodsID();
            //商品描述
            ldPayInfo.productDesc = orderInfo.getGoodsDesc();
            //商品的名字
            ldPayInfo.productName = orderInfo.getGoodsName();
            //角色的id
            ldPayInfo.roleId = roleInfo.getGameRoleID();
            //角色的名字
            ldPayInfo.roleName = roleInfo.getGameRoleName();
            //区服的id
            ldPayInfo.serverId = roleInfo.getServerID();
            //区服的名字
            ldPayInfo.serverName = roleInfo.getServerName();

            Log.d(TAG, "pay: orderId == " + ldPayInfo.orderId);
            Log.d(TAG, "pay: amount == " + ldPayInfo.amount);
            Log.d(TAG, "pay: productId == " + ldPayInfo.productId);
            Log.d(TAG, "pay: productDesc == " + ldPayInfo.productDesc);
            Log.d(TAG, "pay: productName == " + ldPayInfo.productName);
            Log.d(TAG, "pay: roleId == " + ldPayInfo.roleId);
            Log.d(TAG, "pay: roleName == " + ldPayInfo.roleName);
            Log.d(TAG, "pay: serverId == " + ldPayInfo.serverId);
            Log.d(TAG, "pay: serverName == " + ldPayInfo.serverName);

            // The SDK's own orderId, msg and extra on success are dropped; the notifier receives
            // the stored orderID instead.
            LdSdkManger.getInstance().showChargeView(activity, ldPayInfo, new PayCallback() {
                @Override
                public void paySuccess(String orderId, String msg, String extra) {
                    paySuccessed();
                }

                @Override
                public void payFail(String msg) {
                    payFailed(msg);
                }

                @Override
                public void payCancel() {
                    payCanceled();
                }
            });
        } catch (Exception ex) {
            // The error is reported first, then the game is notified through payFailed(Throwable).
            ExCollector.reportError(ex, ExNode.PAY);
            payFailed(ex);
        }
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {

    }

    @Override
    public String getPayParams() {
        return null;
    }

    /**
     * The count is prefixed only when it isn't 1: count 3 with name "Gem" gives "3Gem", count 1
     * gives "Gem". Needs a prior pay, because orderInfo is read without a null check.
     */
    public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : (orderInfo.getCount()) + "")
                + orderInfo.getGoodsName();
    }

    public String getOrderId() {
        // A null or empty orderID falls back to the CP order id.
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
    }

    /**
     * Appends the channel type and the product code as two path segments to a fixed callback base.
     */
    public String getCallbackURL() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://callback.sdk.quicksdk.net/callback/")
                .append(AppConfig.getInstance().getChannelType()).append("/")
                .append(AppConfig.getInstance().getProductCode());
        return sb.toString();
    }

    /**
     * 支付成功
     */
    public void paySuccessed() {
        Log.d(TAG, "pay success");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Reports the stored QuickSDK orderID, not the id returned by the SDK.
            QuickSDK.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    /**
     * 支付失败
     */
    public void payFailed(Throwable ex) {
        Log.e(TAG, "pay failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Only reached from pay's catch block after orderInfo has been set; ex.getMessage()
            // may be null and is passed on unchanged.
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), ex.getMessage(), "");
        }
    }

    public void payFailed(String content) {
        Log.e(TAG, "pay failed: " + content);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Null-safe for both orderInfo and content, which is why pay uses this overload for
            // its early null-order return.
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), content == null ? "" : content, "");
        }
    }

    /**
     * 支付取消
     */
    public void payCanceled() {
        Log.d(TAG, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // Cancel reports only the CP order id.
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance runs.
     */
    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }
}
