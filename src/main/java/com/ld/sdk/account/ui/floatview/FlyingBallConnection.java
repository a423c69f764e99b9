/*
 * Connection callback that stores the bound FlyingBallService on the ball. It then has the service
 * create the ball view for the ball's activity.
 */
package com.ld.sdk.account.ui.floatview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class FlyingBallConnection implements ServiceConnection {
    final FlyingBall ball;

    FlyingBallConnection(FlyingBall ball) {
        this.ball = ball;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Proceeds only while the activity is neither finishing nor destroyed. Otherwise the
        // service field is left unset and no view is created.
        if (ball.mContext != null && !ball.mContext.isFinishing() && !ball.mContext.isDestroyed()) {
            FlyingBallBinder ballBinder = (FlyingBallBinder) service;
            ball.flyingBallService = ballBinder.getService();
            ball.flyingBallService.createBall(ball.mContext);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clears only the reference. Any view the service holds is left as it is.
        ball.flyingBallService = null;
    }
}
