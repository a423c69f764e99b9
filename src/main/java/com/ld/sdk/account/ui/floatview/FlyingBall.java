/*
 * Process-wide singleton that binds FlyingBallService once and forwards floating-ball commands to
 * it. init must run first to start the binding. Until flyingBallService is set, every display,
 * hide, destroy, red-dot and text call does nothing. mContext follows the activity passed to the
 * latest init or displayFull.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 悬浮球：绑定FlyingBallService，由服务持有FlyingBallView
 */
public class FlyingBall {
    private static FlyingBall instance;

    Activity mContext;
    FlyingBallService flyingBallService;
    private FlyingBallConnection connection;

    /**
     * Created lazily under the class lock, so concurrent callers share one instance.
     */
    public static synchronized FlyingBall getInstance() {
        if (instance == null) {
            instance = new FlyingBall();
        }
        return instance;
    }

    public void init(Activity activity) {
        mContext = activity;
        // Binding happens only on the first init; later calls just update mContext.
        if (connection == null) {
            connection = new FlyingBallConnection(this);
            // Bound through the application context, so the binding is not tied to this activity's
            // lifetime.
            activity.getApplicationContext().bindService(new Intent(activity, FlyingBallService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    public void displayFull(Activity activity) {
        if (flyingBallService != null) {
            mContext = activity;
            // The ball is recreated for the given activity and given its context each time before
            // it is shown.
            flyingBallService.createBall(activity);
            flyingBallService.attachContext(activity);
            flyingBallService.showBall();
        }
    }

    public void disappear() {
        if (flyingBallService != null) {
            flyingBallService.hideBall();
        }
    }

    public void destroy() {
        if (flyingBallService != null) {
            flyingBallService.destroyBall();
        }
    }

    public void displayRedDot() {
        if (flyingBallService != null) {
            flyingBallService.showRedDot(true);
        }
    }

    public void hideRedDot() {
        if (flyingBallService != null) {
            flyingBallService.showRedDot(false);
        }
    }

    public void showCouponTips(String content) {
        if (flyingBallService != null) {
            flyingBallService.updateText(content);
        }
    }
}
