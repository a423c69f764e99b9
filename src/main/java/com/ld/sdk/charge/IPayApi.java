/*
 * Entry points a host app uses to open the charge screen. The overloads differ in how parameters
 * arrive and which listener type gets the final result.
 */
package com.ld.sdk.charge;

import android.content.Context;

import com.ld.sdk.charge.core.ChargeParams;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.charge.listener.PayOrderIdListener;

public interface IPayApi {

    void wxPay(Context context, ChargeParams params, PayListener listener);
    void showPay(Context context, ChargeParams params, PayListener listener);
    void showPay(Context context, ChargeInfo params, PayListener listener);
    /**
     * The only listener type that also receives the caller's own order id.
     */
    void showPay(Context context, ChargeParams params, PayOrderIdListener listener);

}
