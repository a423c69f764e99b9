package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @class describe SharedPrefrence存取类
 */
public class AccountSpUtils {
	public static final String USER_ID = "user_id";
	public static final String TOKEN = "sign";

	private static AesUtil aesUtil;

	/**
	 * 
	 * @param context
	 * @return SharedPreferences
	 */
	private static SharedPreferences getPreferences(Context context) {
		if (null == context) {
			return null;
		}

		// aesUtil is created lazily here. The string setters and getters reach it only after
		// calling this method.
		if (aesUtil == null) {
			aesUtil = new AesUtil();
		}
		return context.getSharedPreferences("init_dara_pref", Context.MODE_PRIVATE);
	}

	/**
	 * @Title: setIntValue
	 * @Description: 存储int
	 * @param context
	 * @param key 存储key
	 * @param value 值
	 */
	public static void setIntValue(Context context, String key, int value) {
		Logger.d("set key:" + key + ",value:" + value, "sendLog");
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(key, value);
		editor.apply();
	}

	/**
	 * @Title: setLongValue
	 * @Description: 存储long
	 * @param context
	 * @param key 存储key
	 * @param value 值
	 */
	public static void setLongValue(Context context, String key, long value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putLong(key, value);
		editor.apply();
	}

	/**
	 * @Title: getLongValue
	 * @Description: 从本地获取long
	 * @param context
	 * @param key
	 */
	public static long getLongValue(Context context, String key) {
		return getPreferences(context)
				.getLong(key, 0);
	}
	
	/**
	 * @Title: setSecureStringValue
	 * @Description: 存储不加密String到本地
	 * @param context
	 * @param key 存储key
	 * @param value 值
	 */
	public static void setSecureStringValue(Context context, String key, String value) {
		if (getPreferences(context) == null) {
			return;
		}

		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * @Title: setStringValue
	 * @Description: 存储String 转换加密
	 * @param context 
	 * @param key 存储key
	 * @param value 值 
	 */
	public static void setStringValue(Context context, String key, String value) {
		if (getPreferences(context) == null) {
			return;
		}

		SharedPreferences.Editor editor = getPreferences(context).edit();
		// Stores Base64 AES ciphertext. If encryption throws, the plain value is stored instead.
		editor.putString(key, aesUtil.getEncString(value));
		editor.apply();
	}

	/**
	 * @Title: setBooleanValue
	 * @Description: 存储boolean
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void setBooleanValue(Context context, String key, Boolean value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	/**
	 * @Title: getBooleanValue
	 * @Description: 获取本地boolean
	 * @param context
	 * @param key 
	 */
	public static Boolean getBooleanValue(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}

	/**
	 * @Title: getIntValue
	 * @Description: 获取本地int
	 * @param context
	 * @param key 存储key
	 */
	public static int getIntValue(Context context, String key) {
		// A missing key reads as 0.
		int value = getPreferences(context).getInt(key, 0);
		Logger.d("get key:" + key + ",value:" + value, "sendLog");
		return value;
	}

	/**
	 * @Title: getSecureStringValue
	 * @Description: 获取本地不加密String
	 */
	public static String getSecureStringValue(Context context, String key) {
		if (getPreferences(context) == null) {
			return "";
		}
		return getPreferences(context).getString(key, "");
	}

	/**
	 * @Title: getStringValue
	 * @Description: 获取本地String并解密
	 * @param context
	 * @param key
	 */
	public static String getStringValue(Context context, String key) {
		if (getPreferences(context) == null) {
			return "";
		}

		String v = getPreferences(context).getString(key, "");
		// A missing or empty entry returns "" without trying to decrypt.
		if ((null == v) || (v != null && v.equals(""))) {
			return "";
		}

		// Gives null when the stored text can't be decrypted, because AES.Decrypt reports failure
		// as null.
		return aesUtil.getDesString(v);
	}

}
