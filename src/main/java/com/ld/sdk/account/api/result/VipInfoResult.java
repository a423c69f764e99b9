/*
 * Parses a vip reply into status and desc.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import org.json.JSONObject;

public class VipInfoResult {
	
	/**
	 * 为 1 时 desc 有值
	 */
	public int status;
	public String desc;
	
	
	/**
	 * Status 0 marks empty input, a missing vip object and a parse failure alike, each with its
	 * own desc. For a parsed type other than 1, desc stays null.
	 */
	public static VipInfoResult parseJson(String json) {
		VipInfoResult result = new VipInfoResult();
		if(TextUtils.isEmpty(json)) {
			result.desc = "网络错误";
			result.status = 0;
			return result;
		}
		
		try {
			JSONObject root = new JSONObject(json);
			JSONObject vipJson = root.getJSONObject("vip");
			
			result.status = Integer.parseInt(vipJson.getString("type"));
			if(result.status == 1) {
				// A missing info throws into the catch, which sets status back to 0.
				result.desc = vipJson.getString("info");
			} 
		} catch (Exception e) {
			e.printStackTrace();
			result.desc = "无法获取VIP信息";
			result.status = 0;
		}
		return result;
	}
}
