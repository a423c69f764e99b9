/*
 * Tracks host activity states for the SDK. Resumes and destroys are passed to
 * onActivityStateChanged as 1 and 3, and pauses and destroys are stored in activityRecords as 2
 * and 3, keyed by class name. Classes whose names contain the login activity or charge package
 * names are excluded from pause and destroy handling.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class SdkLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final SdkApiImpl outer;
    SdkLifecycleCallbacks(SdkApiImpl outer) {
        this.outer = outer;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resume is forwarded for every activity, including the SDK's own login and charge
        // screens.
        outer.onActivityStateChanged(activity, 1);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!activity.getClass().getName().contains("com.ld.sdk.LoginActivity") && !activity.getClass().getName().contains("com.ld.sdk.charge")) {
            outer.activityRecords.put(activity.getClass().getName(), 2);
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!activity.getClass().getName().contains("com.ld.sdk.LoginActivity") && !activity.getClass().getName().contains("com.ld.sdk.charge")) {
            outer.activityRecords.put(activity.getClass().getName(), 3);
            // 最后一个游戏界面关闭时释放悬浮球(暂停时不释放: 恢复时不会重新注册广播)
            outer.onActivityStateChanged(activity, 3);
        }

    }
}
