/*
 * Boots the whole app under Robolectric against local stub servers. Activities are followed as
 * they start, until the Unity player is in front or nothing new starts for 20 s, and then the
 * foreground screen is printed. main runs the single test through JUnitCore so the start can run
 * as a plain program. StartTest reuses launch and runUntilSettled.
 */
package com.ralbero.etecn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbero.etecn.stub.GatewayServer;
import com.ralbero.etecn.stub.LdGameServer;
import com.ralbero.etecn.stub.LdLoginServer;
import com.ralbero.etecn.stub.LdPayServer;
import com.ralbero.etecn.stub.LdReportServer;
import com.ralbero.etecn.stub.LdServer;
import com.ralbero.etecn.stub.YyServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: Robolectric as the host creates App and the launcher activity, runs the main looper until the splash
 * has handed over, and prints the foreground activity, its visible texts and (through ShadowLog) the log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Sends Robolectric's log output to standard out, so the app's log lines appear next to
        // the printed texts.
        System.setProperty("robolectric.logging", "stdout");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 0 on success and 1 otherwise, after the traces of any failures, so a calling
        // script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Creates and resumes an activity for an intent, as the host does. */
    public static Activity launch(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so an intent without one fails
        // here. setup() drives create, start, resume and visible in order.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /** Starts the activities the current one asks for, as the host does, until none is asked for within 20 s. */
    static Activity runUntilSettled(Activity activity) throws Exception {
        // Reset on each start, so the 20 s window counts from the last activity started. For
        // example, a splash that hands over after 3 s gives a limit of 23 s at the earliest.
        long idleSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - idleSince < 20_000) {
            // Advances the looper clock by 100 ms each pass, so posted delays such as a splash
            // timer run without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = launch(next);
                idleSince = System.currentTimeMillis();
            } else if (activity.getClass().getName().equals("com.unity3d.player.UnityPlayerActivity")) {
                // Ends early once the Unity activity is in front and asks for nothing further.
                break;
            }
            // Real time for the HTTP threads to answer, since idling the looper does not wait for
            // them.
            Thread.sleep(20);
        }
        return activity;
    }

    static void printTexts(View view) {
        // Prints only shown, non-empty TextViews, which include buttons and edit fields.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first, so texts print in child order.
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        // The servers start before the launch so that the SDKs' first requests find them.
        YyServer.start();
        LdServer.start();
        LdLoginServer.start();
        LdGameServer.start();
        LdPayServer.start();
        LdReportServer.start();
        GatewayServer.start();
        LdTestHost.bindFlyingBallService();
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher activity, as a home screen would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity foreground = runUntilSettled(launch(launch));
        System.out.println("Foreground activity: " + foreground.getClass().getName());
        printTexts(foreground.getWindow().getDecorView());
    }
}
