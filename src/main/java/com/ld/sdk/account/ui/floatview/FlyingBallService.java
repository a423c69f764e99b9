/*
 * Bound service that holds at most one floating ball view and passes show, hide, pause, resume,
 * red-dot and text calls on to it. A client binds, reaches the service through FlyingBallBinder,
 * and must call createBall first. Until then, and after destroyBall, these calls do nothing. The
 * view is also destroyed when the service is destroyed.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FlyingBallService extends Service {

    private FlyingBallView ballView = null;

    public FlyingBallService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder that points at this same service.
        return new FlyingBallBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyBall();
    }

    public void createBall(Activity activity) {
        // A later call keeps the existing view and ignores the new activity.
        if (ballView == null) {
            ballView = new FlyingBallView(activity);
        }
    }

    public void attachContext(Context context) {
        if (ballView != null) {
            ballView.attachContext(context);
        }
    }

    public void showBall() {
        if (ballView != null) {
            ballView.show();
        }
    }

    public void hideBall() {
        if (ballView != null) {
            ballView.hide();
        }
    }

    public void destroyBall() {
        if (ballView != null) {
            ballView.destroy();
            // Cleared so that a later createBall can build a fresh view.
            ballView = null;
        }
    }

    public boolean isBallShowing() {
        if (ballView != null) {
            return ballView.isShowing();
        }
        return true;
    }

    public void pauseBall() {
        if (ballView != null) {
            ballView.pause();
        }
    }

    public void resumeBall() {
        if (ballView != null) {
            ballView.resume();
        }
    }

    public void showRedDot(boolean show) {
        if (ballView != null) {
            ballView.showRedDot(show);
        }
    }

    public void updateText(String text) {
        if (ballView != null) {
            ballView.updateText(text);
        }
    }
}
