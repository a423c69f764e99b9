package com.brinotec.sdk.lib.pay;

import android.app.Activity;

/** A payment channel; its results go to YYSDKManager.onPay. */
public interface PayHelper {
    void pay(Activity activity, OrderInfo order);

    /** Finishes the purchases left unfinished (paid but not delivered). */
    void queryOrders(Activity activity);

    void release();
}
