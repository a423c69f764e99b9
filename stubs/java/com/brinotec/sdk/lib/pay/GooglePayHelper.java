/*
 * Stand-in for Google Play Billing behind the YY SDK's Google pay (Play Billing is not available here):
 * no purchase can be made, so every order answers unpaid and there are no unfinished purchases to finish.
 */
package com.brinotec.sdk.lib.pay;

import android.app.Activity;
import android.app.Application;

import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.ui.Logger;

public class GooglePayHelper implements PayHelper {
    private static final String TAG = "GooglePayHelper";
    private final Application application;

    public GooglePayHelper(Application application) {
        this.application = application;
    }

    @Override
    public void pay(Activity activity, OrderInfo order) {
        Logger.i(TAG, "pay " + order.productId + " order " + order.cpOrderId + ": unpaid");
        YYSDKManager.get().onPay(false, null, SDKError.create(-1, "unpaid: " + order.cpOrderId));
    }

    @Override
    public void queryOrders(Activity activity) {
        Logger.i(TAG, "query orders of " + application.getPackageName() + ": no unfinished purchase");
    }

    @Override
    public void release() {
        Logger.i(TAG, "billing released");
    }
}
