/*
 * Receives the multi-count broadcast and stores its "current_multi_count" extra on LdApiManager; a
 * missing extra stores null.
 */
package com.ld.analytics.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MnqCommReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            LdApiManager.getInstance().setCurrentMultiCount(intent.getStringExtra("current_multi_count"));
        }
    }
}
