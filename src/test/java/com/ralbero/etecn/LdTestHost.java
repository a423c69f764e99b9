package com.ralbero.etecn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ld.sdk.DownloadMgr;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.LoginActivity;
import com.ld.sdk.UserAccountMgr;
import com.ld.sdk.WXQQLoginMgr;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.account.ui.floatview.FlyingBallService;
import com.ld.sdk.charge.PayApiImpl;
import com.ld.sdk.common.util.ResourceUtils;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.leidian.SdkAdapter;
import com.quicksdk.apiadapter.leidian.UserAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.ralbero.etecn.stub.LdServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests of the LD SDK and the start share: the host's part for the LD SDK, QuickSDK's notifiers, init and
 * login as the game and the player do them, view look-up and the waits.
 */
public final class LdTestHost {
    private LdTestHost() {
    }

    /** Each test is a new app process: the SDK singletons start empty, and the old process's gateway link is gone. */
    public static void newSdkProcess() throws ReflectiveOperationException {
        // the old process's requests still in flight answer first (OkHttp names its thread after the URL of the call it
        // runs), so that a link its late keep-alive answer starts is the one shut down here
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        // This reads a private field by name, so renaming gatewayClient in AccountApiImpl makes
        // this throw NoSuchFieldException.
        Field gateway = AccountApiImpl.class.getDeclaredField("gatewayClient");
        gateway.setAccessible(true);
        // The link is read before AccountApiImpl's instance is cleared below, because after that
        // the old link can no longer be reached.
        com.brinonex.net.GatewayClient oldLink = (com.brinonex.net.GatewayClient) gateway.get(AccountApiImpl.getInstance());
        // The link is null when the earlier process never opened one.
        if (oldLink != null) {
            oldLink.shutdown();
        }
        // Every class listed needs a static field named exactly instance, or the reset throws
        // before the rest are cleared.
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
        // Any bindService to FlyingBallService gets this one binder. A second call replaces it
        // with the binder of a new service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlyingBallService.class), service.onBind(null));
        return service;
    }

    /** QuickSDK's notifiers as the game sets them; each answer is recorded in events. */
    public static void recordQuickSdkAnswers(List<String> events) {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() { events.add("init"); }
            // The message and the trace are joined with no separator.
            public void onFailed(String message, String trace) { events.add("initFailed " + message + trace); }
        }).setLoginNotifier(new LoginNotifier() {
            // The "login " prefix with its space is what logIn waits on. The cancel and failure
            // events lack that space, so they don't end the wait.
            public void onSuccess(UserInfo userInfo) { events.add("login " + userInfo.getUID()); }
            public void onCancel() { events.add("loginCancel"); }
            public void onFailed(String message, String trace) { events.add("loginFailed " + message); }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { events.add("logout"); }
            public void onFailed(String message, String trace) { events.add("logoutFailed " + message); }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() { events.add("exit"); }
            public void onFailed(String message, String trace) { events.add("exitFailed " + message); }
        });
    }

    /** The game's init through SdkAdapter, the user agreement given; waits for QuickSDK's "init". */
    public static void initAgreed(Activity game, List<String> events) {
        // The agreement is stored before init runs.
        UserAccountMgr.getInstance().saveUserServiceAgreement(game, true);
        SdkAdapter.getInstance().init(game);
        waitFor(() -> events.contains("init"), events);
    }

    /** Logs a new LD user in through UserAdapter.login and the LD login page; waits for QuickSDK's "login <uid>". */
    public static void logIn(Activity game, List<String> events, String user, String password) {
        LdServer.addUser(user, password);
        UserAccountMgr.getInstance().saveServiceAgreement(game, true);
        UserAdapter.getInstance().login(game);
        // getNextStartedActivity removes the intent it returns, so the login page must be the next
        // activity started after UserAdapter.login.
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        ((EditText) view(page, "login_account_username")).setText(user);
        ((EditText) view(page, "login_account_password")).setText(password);
        view(page, "login_account_login").performClick();
        // Only a successful login ends this wait. A cancel or a failure runs into the 10 s
        // time-out, and the events are printed.
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("login ")), events);
    }

    /**
     * findViewById gives null when there is no such view, so the callers' setText or performClick
     * would then throw NullPointerException.
     */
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
        // The deadline is wall-clock, since the answers come from real threads. A condition that
        // already holds returns without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(events == null ? "timed out" : "timed out; events " + events);
            }
            // Idling runs the callbacks that other threads posted. The sleep gives those threads
            // time to post.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure.
                throw new AssertionError(e);
            }
        }
    }

    /** {@link #waitFor(BooleanSupplier)}, then runs what the answer posted to the main looper. */
    public static void await(BooleanSupplier condition) {
        waitFor(condition);
        // The condition can hold on a worker thread before its posted callback has run, so idle
        // once more.
        idle();
    }
}
