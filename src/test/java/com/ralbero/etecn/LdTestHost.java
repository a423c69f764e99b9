package com.ralbero.etecn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.ld.sdk.DownloadMgr;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.WXQQLoginMgr;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.common.util.ResourceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests of the LD SDK and the start share: the host's part for the LD SDK, view look-up and the waits. */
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

    public static View view(Activity activity, String id) {
        return activity.findViewById(ResourceUtils.getIdentifier(activity, "id", id));
    }

    public static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getIdentifier(dialog.getContext(), "id", id));
    }

    public static View view(View root, String id) {
        return ResourceUtils.findView(root.getContext(), id, root);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (HTTP and gateway answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, null);
    }

    /** {@link #waitFor(BooleanSupplier)}; a time-out names the events so far, if given. */
    public static void waitFor(BooleanSupplier condition, List<String> events) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(events == null ? "timed out" : "timed out; events " + events);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** {@link #waitFor(BooleanSupplier)}, then runs what the answer posted to the main looper. */
    public static void await(BooleanSupplier condition) {
        waitFor(condition);
        idle();
    }
}
