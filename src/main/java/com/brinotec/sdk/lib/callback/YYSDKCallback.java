/*
 * Results the SDK reports to the game. Each operation gets a success flag plus a user, JSON data
 * or an SDKError, and logout carries nothing.
 */
package com.brinotec.sdk.lib.callback;

import com.brinotec.sdk.lib.api.User;

import org.json.JSONObject;

public interface YYSDKCallback {
    void onInit(boolean result, SDKError error);

    void onLogin(boolean result, User user, SDKError error);

    void onBind(boolean result, User user, SDKError error);

    void onGetUser(boolean result, User user, SDKError error);

    void onLogout();

    void onPay(boolean result, JSONObject data, SDKError error);
}
