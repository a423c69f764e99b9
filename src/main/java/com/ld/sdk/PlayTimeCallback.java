/*
 * Schedules the SDK's check runnable on the account handler after sec seconds; 90 becomes a 90000
 * ms delay, computed as a long. Zero or negative seconds, or a missing handler, schedule nothing.
 */
package com.ld.sdk;

import android.os.Handler;

import com.ld.sdk.account.listener.PlayTimeListener;

class PlayTimeCallback implements PlayTimeListener {

    final SdkApiImpl outer;
    PlayTimeCallback(SdkApiImpl outer) {
        this.outer = outer;
    }

    @Override
    public void callback(int sec) {
        Handler handler = UserAccountMgr.getInstance().getHandler();
        if (handler != null && sec > 0) {
            handler.postDelayed(outer.checkRunnable, sec * 1000L);
        }
    }
}
