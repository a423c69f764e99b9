/*
 * Base for each sign-in method. A subclass gathers its platform's credential in login, either
 * directly or after an activity result or web view. It then calls loginOnServer or bindOnServer,
 * which send the credential to AccountApi with the helper's Platform and report the outcome to
 * YYSDKManager's onLogin or onBind. By default, bind reports failure, logout only notifies
 * YYSDKManager, and activity results are ignored.
 */
package com.brinotec.sdk.lib.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.api.AccountApi;
import com.brinotec.sdk.lib.api.User;
import com.brinotec.sdk.lib.callback.ActionListener;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.callback.SDKException;

import java.util.Map;

/** One way to sign in: gets the credential of its platform and signs in / binds with it on the YY server. */
public abstract class PlatformHelper {
    protected final Application application;
    protected final Platform platform;

    protected PlatformHelper(Application application, Platform platform) {
        this.application = application;
        this.platform = platform;
    }

    public abstract void login(Activity activity);

    public void bind(Activity activity) {
        // Default for platforms without binding. It reports failure with code -1 and a message
        // such as "VISITOR can not bind", because the enum prints its name.
        YYSDKManager.get().onBind(false, null, SDKError.create(-1, platform + " can not bind"));
    }

    public void logout(Activity activity) {
        YYSDKManager.get().onLogout();
    }

    /** Result of the activity the helper started; helpers that start none ignore it. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    protected static SDKError errorOf(Throwable t) {
        // An SDKException keeps its own error. Any other throwable becomes code -1 with its
        // message, where String.valueOf turns a null message into "null".
        return t instanceof SDKException ? ((SDKException) t).getError() : SDKError.create(-1, String.valueOf(t.getMessage()));
    }

    /**
     * The credential keys depend on the platform, for example udid for VISITOR or code for YU_YAN.
     * Success passes the server's User to onLogin; failure passes errorOf's error.
     */
    protected void loginOnServer(Map<String, String> credential) {
        AccountApi.getInstance().login(platform, credential, new ActionListener<User>() {
            @Override
            public void onSuccess(User user) {
                YYSDKManager.get().onLogin(true, user, null);
            }

            @Override
            public void onFail(Throwable t) {
                YYSDKManager.get().onLogin(false, null, errorOf(t));
            }
        });
    }

    protected void bindOnServer(Map<String, String> credential) {
        AccountApi.getInstance().bind(platform, credential, new ActionListener<User>() {
            @Override
            public void onSuccess(User user) {
                YYSDKManager.get().onBind(true, user, null);
            }

            @Override
            public void onFail(Throwable t) {
                YYSDKManager.get().onBind(false, null, errorOf(t));
            }
        });
    }
}
