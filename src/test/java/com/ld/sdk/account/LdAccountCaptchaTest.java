/*
 * Drives the captcha step of username login. setUp makes a fresh stub-server user and fails three
 * logins with a wrong password. It then starts a correct login whose listener writes its code and
 * message into result. Each test waits for the VerifyActivity that this login starts, builds it
 * with Robolectric and works the latest dialog's views by resource name. The right answer must
 * finish the pending login with 1000, while cancelling must end it with 1001.
 */
package com.ld.sdk.account;

import static com.ld.sdk.account.LdAccountTest.API;
import static com.ld.sdk.account.LdAccountTest.account;
import static com.ralbero.etecn.LdTestHost.await;
import static com.ld.sdk.account.LdAccountTest.initInfo;
import static com.ld.sdk.account.LdAccountTest.login;
import static com.ld.sdk.account.LdAccountTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.account.ui.VerifyActivity;
import com.ld.sdk.common.util.ResourceUtils;
import com.ralbero.etecn.stub.LdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * After three failed logins of one account the server asks for a captcha (VerifyActivity / VerifyDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class LdAccountCaptchaTest {
    private Application app;
    private String name;
    /**
     * Filled by the pending correct login from setUp, with the code at index 0 and the message at
     * index 1; it stays null until the captcha step ends that login.
     */
    private Object[] result;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LdServer.start();
        // Init must answer 1000 before any login call is made.
        assertEquals(1000, request(l -> API.init(app, initInfo(), l))[0]);
        // The nanosecond suffix gives each test its own account, so failed-login counts from other
        // tests against the same server do not carry over.
        name = "cap" + System.nanoTime();
        LdServer.addUser(name, "right1");
        // Three wrong passwords put the account into the captcha state, and each must still come
        // back with the plain wrong-password message, so the captcha is not asked for sooner.
        for (int i = 0; i < 3; i++) {
            assertEquals("密码错误", login(account(name, "wrong"))[1]);
        }
        result = new Object[2];
        // This login is not awaited: it stays pending until the dialog is answered or cancelled,
        // and only then is result filled.
        API.login(account(name, "right1"), (code, msg, session) -> {
            result[0] = code;
            result[1] = msg;
        });
    }

    /** Waits for the captcha activity the interceptor starts and shows its dialog. */
    private Dialog openCaptcha() throws InterruptedException {
        Intent[] started = new Intent[1];
        // The short-circuit keeps the first intent found, so later polls do not replace it with a
        // later, empty read.
        await(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VerifyActivity.class.getName(), started[0].getComponent().getClassName());
        // setup takes the activity through its lifecycle up to resumed, which is when it shows the
        // dialog that is read next.
        Robolectric.buildActivity(VerifyActivity.class, started[0]).setup();
        return ShadowDialog.getLatestDialog();
    }

    private View view(Dialog dialog, String id) {
        // Ids are resolved by name at run time, so a renamed layout id gives a null view here
        // rather than a build error.
        return dialog.findViewById(ResourceUtils.getIdentifier(app, "id", id));
    }

    @Test
    public void rightAnswerLogsIn() throws Exception {
        Dialog dialog = openCaptcha();
        ((EditText) view(dialog, "small_img_code_edittext")).setText(LdServer.captchaAnswer());
        view(dialog, "submit_btn").performClick();
        await(() -> result[0] != null);
        assertEquals(1000, result[0]);
        assertTrue(API.isLogin());
        // The dialog closes after the result is delivered, so its closing is awaited separately.
        await(() -> !dialog.isShowing());
    }

    @Test
    public void wrongAnswerShowsTheServerMessageAndCancelRefuses() throws Exception {
        Dialog dialog = openCaptcha();
        // With the field empty the message is shown at once, without a server round trip, so no
        // await is needed.
        view(dialog, "submit_btn").performClick();
        assertEquals("内容不能为空", ((TextView) view(dialog, "toast_tv")).getText().toString());

        ((EditText) view(dialog, "small_img_code_edittext")).setText("0");
        // Hiding the toast first lets the await below tell the server's reply apart from the
        // earlier empty-field message.
        view(dialog, "toast_layout").setVisibility(View.GONE);
        view(dialog, "submit_btn").performClick();
        await(() -> view(dialog, "toast_layout").getVisibility() == View.VISIBLE);
        assertEquals("请输入正确的验证信息", ((TextView) view(dialog, "toast_tv")).getText().toString());

        view(dialog, "cancel_btn").performClick();
        await(() -> result[0] != null);
        assertEquals(1001, result[0]);
        assertEquals("验证不通过", result[1]);
        // By the time cancel's result has arrived the dialog must already be closed.
        assertFalse(dialog.isShowing());
    }
}
