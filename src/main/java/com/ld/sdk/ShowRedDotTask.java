/*
 * Runnable that shows the red dot on the FlyingBall singleton; it is the counterpart of
 * HideRedDotTask.
 */
package com.ld.sdk;

import com.ld.sdk.account.ui.floatview.FlyingBall;

class ShowRedDotTask implements Runnable {
    final NewUserCenterJs jsBridge;
    ShowRedDotTask(NewUserCenterJs jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void run() {
        FlyingBall.getInstance().displayRedDot();
    }
}
