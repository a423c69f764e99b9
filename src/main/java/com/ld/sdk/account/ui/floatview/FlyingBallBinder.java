/*
 * Binder returned from FlyingBallService.onBind. It gives a client that binds from the same
 * process a direct reference to the service object.
 */
package com.ld.sdk.account.ui.floatview;

import android.os.Binder;

public class FlyingBallBinder extends Binder {
    final FlyingBallService service;

    public FlyingBallBinder(FlyingBallService service) {
        this.service = service;
    }

    FlyingBallService getService() {
        return service;
    }
}
