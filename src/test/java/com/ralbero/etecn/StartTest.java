/*
 * Checks the splash's start-up against the stub YY server. It covers the agreement page on first
 * start, the skip once the current version is saved, the quit on refusal, and the retry dialog
 * when no server answers. setUp launches a fresh splash with the agreement switched on. runSplash
 * drives it until something visible happens, and each test then inspects the started intents and
 * the saved version.
 */
package com.ralbero.etecn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.agreement.AgreementWebActivity;
import com.ralbero.etecn.stub.YyServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Activity splash;

    @Before
    public void setUp() throws Exception {
        YyServer.start();
        // YyServer's flags are static, so tearDown puts this one back.
        YyServer.showAgreement = true;
        splash = Start.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @After
    public void tearDown() {
        YyServer.showAgreement = false;
        YYSDKManager.destroy();
    }

    private Intent runSplash() throws InterruptedException {
        // Up to 300 passes of 50 ms looper time plus a 10 ms sleep, about 15 s simulated. The
        // result is null if nothing started.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The application shadow records starts from any of its activities, both the splash
            // and the agreement page.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A showing ProgressDialog is only loading and keeps the wait going, while any other
            // showing alert, such as the error dialog, stops it. && binds before ||.
            if (next != null || splash.isFinishing()
                    || dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static String savedVersion() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("yy_agreement", Context.MODE_PRIVATE)
                .getString("last_agree_version", null);
    }

    @Test
    public void startReadsSdkConfigAndEntersGameAfterAgreement() throws Exception {
        assertEquals("etecn", YYSDKManager.get().getProjectId());
        Intent page = runSplash();
        assertEquals(AgreementWebActivity.class.getName(), page.getComponent().getClassName());
        // Points at the local YyServer on port 18556.
        assertEquals("http://127.0.0.1:18556/yy/page/agreement", page.getStringExtra("entry_url"));
        AgreementWebActivity agreement = (AgreementWebActivity) Start.launch(page);
        // The page's answer with param 1 accepts the agreement.
        agreement.onWebResult("{\"action\":\"agreement\",\"param\":\"1\"}");
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // "3" is YyServer's default agreementVersion, saved once the user accepts.
        assertEquals("3", savedVersion());
    }

    @Test
    public void agreedVersionSkipsThePageAndANewVersionAsksAgain() throws Exception {
        // commit writes synchronously, so the version is stored before the splash reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("yy_agreement", Context.MODE_PRIVATE)
                .edit().putString("last_agree_version", "3").commit();
        // This is the splash launched in setUp.
        assertEquals(UnityPlayerActivity.class.getName(), runSplash().getComponent().getClassName());
        // A server version of 4 makes the saved "3" stale, so a new splash asks again. The finally
        // block restores 3 for the later tests.
        YyServer.agreementVersion = 4;
        try {
            splash = Start.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            assertEquals(AgreementWebActivity.class.getName(), runSplash().getComponent().getClassName());
        } finally {
            YyServer.agreementVersion = 3;
        }
    }

    @Test
    public void refusedAgreementQuitsTheApp() throws Exception {
        AgreementWebActivity agreement = (AgreementWebActivity) Start.launch(runSplash());
        // param 0 refuses, which finishes both activities, starts nothing and saves no version.
        agreement.onWebResult("{\"action\":\"agreement\",\"param\":\"0\"}");
        assertTrue(splash.isFinishing());
        assertTrue(agreement.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(savedVersion());
    }

    @Test
    public void noServerShowsDialogWhoseRetryAsksAgain() throws Exception {
        // Nothing listens on port 1, so the request fails. The error dialog then stops runSplash
        // with null.
        YYSDKManager.get().setBaseHosts(new String[]{"http://127.0.0.1:1"});
        assertNull(runSplash());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络错误", shadowOf(dialog).getTitle().toString());
        YYSDKManager.get().setBaseHosts(new String[]{"http://127.0.0.1:18556"});
        // Clears the old dialog so that the next runSplash does not stop on it at once.
        ShadowAlertDialog.reset();
        // Retries only after the working host is back.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(AgreementWebActivity.class.getName(), runSplash().getComponent().getClassName());
    }
}
