/*
 * Runnable that hides the red dot on the FlyingBall singleton when it is posted.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.floatview.FlyingBall;

class HideRedDotTask implements Runnable {
    final NewUserCenterJs jsBridge;
    HideRedDotTask(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        FlyingBall.getInstance().hideRedDot();
    }
}
