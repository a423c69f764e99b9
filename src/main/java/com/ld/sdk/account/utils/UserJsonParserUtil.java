/*
 * Parses decrypted account-file JSON into a UserInfoList. The JSON is an object whose list array
 * holds entries with userName, password and an optional times login count.
 */
package com.ld.sdk.account.utils;

import com.ld.sdk.account.entry.info.UserInfo;
import com.ld.sdk.account.entry.info.UserInfoList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserJsonParserUtil {
	/**
	 * Returns null for an empty string, for null input (the length call throws) and for JSON that
	 * lacks list, userName or password. An entry without times keeps whatever login count the
	 * UserInfo constructor gives it.
	 */
	public static UserInfoList parserJsonForUserInfoList(String json){
		UserInfoList userInfoList = null;
		try {
			if(json.length()>0){
				JSONObject object = new JSONObject(json);
				JSONArray  jsonArray = object.getJSONArray("list");
				userInfoList = new UserInfoList();
				ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();
				UserInfo userInfo = null;
				String userName = "";
				String password = "";
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject userObj = jsonArray.getJSONObject(i);
					userName = userObj.getString("userName");
					password = userObj.getString("password");
					userInfo = new UserInfo(userName, password);
					if(userObj.has("times")){
						userInfo.setLoginTimes(userObj.getLong("times"));
					}
					userInfos.add(userInfo);
				}
				userInfoList.setUserInfos(userInfos);
			}
		} catch (Exception   e) {
			e.printStackTrace();
		}
		return userInfoList;
	}

}
