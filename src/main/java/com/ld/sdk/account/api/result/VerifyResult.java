/*
 * Parses a verify reply into status and msg.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class VerifyResult extends BaseResult {

	/**
	 * Unlike the other parsers, empty input returns null, so callers must check for it. Otherwise
	 * the verify object's type becomes status, and a missing object or type gives EXCEPTION (-1).
	 */
	public static VerifyResult parseJson(String json) {
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		VerifyResult result = new VerifyResult();
		try {
			JSONObject root = new JSONObject(json);
			JSONObject verifyJson = root.getJSONObject("verify");
			result.msg = verifyJson.optString("info");
			result.status = Integer.parseInt(verifyJson.getString("type"));
		} catch (Exception e) {
			result.msg = "";
			result.status = BaseResult.EXCEPTION;
			e.printStackTrace();
		}
		return result;
	}
}
