package com.ralbero.etecn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.ld.sdk.DownloadMgr;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.WXQQLoginMgr;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.charge.PayApiImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the tests of the LD SDK and the start share: the host's part for the LD SDK. */
public final class LdTestHost {
    private LdTestHost() {
    }

    /** Each test is a new app process: the SDK singletons start empty. */
    public static void newSdkProcess() throws ReflectiveOperationException {
        for (Class<?> c : new Class<?>[]{LdSdkManger.class, AccountApiImpl.class, UserAccountMgr.class, FlyingBall.class,
                WXQQLoginMgr.class, PayApiImpl.class, DownloadMgr.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** The host's part: Android binds the declared FlyingBallService for the LD SDK. */
    public static FlyingBallService bindFlyingBallService() {
        Application app = RuntimeEnvironment.getApplication();
        FlyingBallService service = Robolectric.setupService(FlyingBallService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlyingBallService.class), service.onBind(null));
        return service;
    }
}
