package com.ld.sdk.account.utils;

/**
 * @class describe AES解密,加密，方法供咱们外面可以调用AES加密解密的工具类
 */
public class AesUtil {
	// 秘钥
	private static final String key = "YOUR_AES_KEY_16B";

	/**
	 * @Title: getDesString
	 * @Description: 获取AES解密的字符串
	 * @param str
	 */
	public String getDesString(String str) {
		String encDesStr = null;
		try {
			encDesStr = AES.Decrypt(str, key);
		} catch (Exception e) {
			e.printStackTrace();
			encDesStr = str;
		}
		return encDesStr;
	}

	/**
	 * @Title: getEncString
	 * @Description: AES加密字符串
	 */
	public String getEncString(String str) {
		String encEncStr = null;
		try {
			encEncStr = AES.Encrypt(str, key);
		} catch (Exception e) {
			e.printStackTrace();
			encEncStr = str;
		}
		return encEncStr;
	}

}
