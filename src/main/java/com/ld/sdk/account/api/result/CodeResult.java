/*
 * Parses a reply into status, msg and isAdult, where the status sits at the root, under a key the
 * caller gives, or under an error object.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class CodeResult extends BaseResult {
    public int isAdult;

    /**
     * Empty input yields EXCEPTION (-1) with empty msg. For key "task", code and msg come from the
     * root. Otherwise, if the key object is missing, info comes from the error object and status
     * is 0. Otherwise type becomes status: {"k":{"type":"1","info":"ok"}} with key k gives status
     * 1.
     */
    public static CodeResult parseJson(String json, String key) {
        CodeResult result = new CodeResult();
        if (TextUtils.isEmpty(json)) {
            result.msg = "";
            result.status = BaseResult.EXCEPTION;
            return result;
        }
        try {
            JSONObject rootJson = new JSONObject(json);

            JSONObject codeJson = rootJson.optJSONObject(key);
            //任务查询的结果在根节点
            if (key != null && key.equals("task")) {
                result.status = rootJson.optInt("code");
                result.msg = rootJson.optString("msg");
            } else if (codeJson == null) {
                codeJson = rootJson.optJSONObject("error");
                result.status = 0;
                result.msg = codeJson == null ? "" : codeJson.optString("info");
            } else {
                result.msg = codeJson.optString("info");
                // A missing or non-numeric type throws into the catch, which resets status to
                // EXCEPTION.
                result.status = Integer.parseInt(codeJson.getString("type"));
                // isAdult is set only on this branch and otherwise stays 0.
                result.isAdult =  codeJson.optInt("isadult");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.msg = "";
            result.status = BaseResult.EXCEPTION;
        }
        return result;
    }
}
