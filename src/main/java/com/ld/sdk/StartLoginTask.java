/*
 * Starts LoginActivity from the bridge's context.
 */
package com.ld.sdk;

import android.content.Intent;

class StartLoginTask implements Runnable {
    final NewUserCenterJs jsBridge;
    StartLoginTask(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        try {
            // Any failure to start it, such as a non-activity context without
            // FLAG_ACTIVITY_NEW_TASK, is only printed.
            Intent intent = new Intent(jsBridge.mContext, LoginActivity.class);
            jsBridge.mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
