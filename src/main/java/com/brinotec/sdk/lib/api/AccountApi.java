/*
 * Keeps the account session in the yy_account preferences and reaches the account endpoints
 * through ServerApi. init must run before any method that touches preferences, and requestUser
 * also refuses to reach the server until notifyInitialized. On success, login and bind save the
 * returned token and platform through the saving wrapper, while post turns each server answer into
 * a User or a failure. clearSession removes only token and platform, so last_platform,
 * last_login_type and the saved inherit account survive it.
 */
package com.brinotec.sdk.lib.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.brinotec.base.job.Action;
import com.brinotec.sdk.lib.callback.ActionListener;
import com.brinotec.sdk.lib.callback.SDKError;
import com.brinotec.sdk.lib.callback.SDKException;
import com.brinotec.sdk.lib.loading.LoadingIndicator;
import com.brinotec.sdk.lib.platform.Platform;

import java.util.Map;

import lib.common.base.json.ServerResult;

/** The YY account: session (token, platform) kept in preferences, and its requests to the YY server. */
public class AccountApi {
    /**
     * The single instance; getInstance and get both return it.
     */
    private static final AccountApi instance = new AccountApi();
    private SharedPreferences prefs;
    /**
     * Set by notifyInitialized and never cleared here. Only requestUser checks it.
     */
    private boolean initialized;

    public static AccountApi getInstance() {
        return instance;
    }

    public static AccountApi get() {
        return instance;
    }

    public void init(Application application) {
        prefs = application.getSharedPreferences("yy_account", Context.MODE_PRIVATE);
    }

    /** SDK init done (agreement passed): account requests are allowed from now on. */
    public void notifyInitialized() {
        initialized = true;
    }

    public boolean isLoggedIn() {
        // A session exists exactly when a token is stored. clearSession removes that token.
        return prefs.getString("token", null) != null;
    }

    public Platform getCurrentPlatform() {
        // Null when signed out. Otherwise the stored int goes to Platform.fromInteger, with -1
        // passed when the key is absent.
        return isLoggedIn() ? Platform.fromInteger(prefs.getInt("platform", -1)) : null;
    }

    /** Platform of the last sign-in; kept after clearSession(). */
    public Platform getLastPlatform() {
        return Platform.fromInteger(prefs.getInt("last_platform", -1));
    }

    public String getLastLoginType() {
        return prefs.getString("last_login_type", null);
    }

    public void clearSession() {
        prefs.edit().remove("token").remove("platform").apply();
    }

    public AccountPassword getSavedAccount() {
        String account = prefs.getString("inherit_code", null);
        // The password may be null even when an account code is saved.
        return account == null ? null : new AccountPassword(account, prefs.getString("inherit_pwd", null));
    }

    public void saveAccount(String account, String password) {
        prefs.edit().putString("inherit_code", account).putString("inherit_pwd", password).apply();
    }

    /**
     * The user of the saved session.
     * @param login resuming the session as a sign-in: a session the server refuses is dropped (kept when it is not reached)
     */
    public void requestUser(Activity activity, final ActionListener<User> listener, final boolean login) {
        String token = prefs.getString("token", null);
        // Fails before any network call, both times with code -1. The message names the pending
        // initialization first, and otherwise the missing session.
        if (!initialized || token == null) {
            listener.onFail(new SDKException(SDKError.create(-1, initialized ? "no session" : "sdk not initialized")));
            return;
        }
        // The spinner is hidden in both callbacks below, before the caller's listener runs.
        LoadingIndicator.show(activity);
        Map<String, String> params = ServerApi.defaultParams();
        params.put("token", token);
        post("/yy/account/user", params, new ActionListener<User>() {
            @Override
            public void onSuccess(User user) {
                LoadingIndicator.hide();
                listener.onSuccess(user);
            }

            @Override
            public void onFail(Throwable t) {
                LoadingIndicator.hide();
                // Only an SDKException drops the session, which is a non-zero server code or
                // post's invalid-result error. Network and HTTP failures arrive as other
                // exceptions and keep the session for a later retry.
                if (login && t instanceof SDKException) {
                    clearSession();
                }
                listener.onFail(t);
            }
        });
    }

    /** Signs in with the credential of a platform; the answer's session becomes the current one. */
    public void login(Platform platform, Map<String, String> credential, ActionListener<User> listener) {
        Map<String, String> params = ServerApi.defaultParams();
        params.putAll(credential);
        // Set after putAll, so a platform key inside the credential map is overwritten with the
        // platform's login type.
        params.put("platform", platform.getLoginType());
        post("/yy/account/login", params, saving(platform, listener));
    }

    /** Binds the current (visitor/inherit) account to a platform's credential. */
    public void bind(Platform platform, Map<String, String> credential, ActionListener<User> listener) {
        Map<String, String> params = ServerApi.defaultParams();
        params.putAll(credential);
        params.put("platform", platform.getLoginType());
        // The current token identifies the account being bound. When signed out it is null, and
        // ServerApi leaves null values out of the form.
        params.put("token", prefs.getString("token", null));
        post("/yy/account/bind", params, saving(platform, listener));
    }

    private ActionListener<User> saving(final Platform platform, final ActionListener<User> listener) {
        return new ActionListener<User>() {
            @Override
            public void onSuccess(User user) {
                // Saves the new session, plus the last platform and login type for later sign-in
                // choices. apply() has already updated the in-memory values when the listener
                // runs.
                prefs.edit().putString("token", user.getToken()).putInt("platform", platform.getValue())
                        .putInt("last_platform", platform.getValue())
                        .putString("last_login_type", platform.getLoginType()).apply();
                listener.onSuccess(user);
            }

            @Override
            public void onFail(Throwable t) {
                listener.onFail(t);
            }
        };
    }

    /**
     * Shared by all account calls. Its callbacks run on the main thread because ServerApi delivers
     * there.
     */
    private void post(String path, Map<String, String> params, final ActionListener<User> listener) {
        ServerApi.request(path, params).onSuccess(new Action<ServerResult>() {
            @Override
            public void call(ServerResult result) {
                // A success answer without a result object becomes a failure, so onSuccess only
                // ever receives a User built from a real result.
                if (result.getJsonObject("result") == null) {
                    listener.onFail(new SDKException(SDKError.create(-1, "invalid server result")));
                } else {
                    listener.onSuccess(new User(result.getJsonObject("result")));
                }
            }
        }).onError(new Action<Throwable>() {
            @Override
            public void call(Throwable t) {
                listener.onFail(t);
            }
        }).execute();
    }
}
