/*
 * Parses a nickname update reply into status and msg.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class NickNameResult extends BaseResult {
    /**
     * Starts at Error with empty msg, so empty input returns Error. When update-nickname is absent
     * or null, info comes from the error object and status stays Error; otherwise the code becomes
     * status. If error is also absent, reading info throws into the catch, which gives EXCEPTION.
     */
    public static NickNameResult parse(String json) {
        NickNameResult result = new NickNameResult();
        result.msg = "";
        result.status = BaseResult.Error;

        if (TextUtils.isEmpty(json)) {
            return result;
        }

        try {
            JSONObject root = new JSONObject(json);
            JSONObject userJson = null;
            if(root.isNull("update-nickname")) {
                userJson = root.optJSONObject("error");
            } else {
                userJson = root.optJSONObject("update-nickname");
                result.status = Integer.parseInt(userJson.getString("code"));
            }
            result.msg = userJson.getString("info");
        } catch (Exception e) {
            e.printStackTrace();
            result.msg = "";
            result.status = BaseResult.EXCEPTION;
        }
        return result;
    }
}
