/*
 * Parses a sync reply into status and msg.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class SyncUserInfoResult {
    public int status;
    public String msg;

    /**
     * 解析同步信息
     */
    public static SyncUserInfoResult parseJson(String json) {
        // Status is 0 both for empty input and for unparseable replies, so msg is what tells a
        // network error from a server data error. Otherwise status comes from the code string, so
        // code "200" gives 200.
        SyncUserInfoResult result = new SyncUserInfoResult();
        if (TextUtils.isEmpty(json)) {
            result.msg = "网络错误";
            result.status = 0;
            return result;
        }

        try {
            JSONObject root = new JSONObject(json);
            result.msg = root.optString("msg");
            result.status = Integer.parseInt(root.getString("code"));
        } catch (Exception e) {
            e.printStackTrace();
            result.msg = "服务器数据错误，请联系客服！";
            result.status = 0;
        }
        return result;
    }
}
