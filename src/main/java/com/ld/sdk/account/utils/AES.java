/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, zero-filling the
 * plaintext to a multiple of 16 bytes and carrying the ciphertext as Base64 without line breaks.
 * Decrypt reverses Encrypt and trims the zero fill after decrypting.
 */
package com.ld.sdk.account.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @filename:AES
 * @description: AES加密工具类
 */
public class AES {
	
	/**
	 * Both methods build the IV from this string's bytes, so text only decrypts with the same
	 * value; CBC needs it to be 16 bytes.
	 */
	public static String iv = "1234567890123456";

	public static String Encrypt(String sSrc, String sKey) throws Exception {
		if (sKey == null) {
			return null;
		}
		byte[] raw = sKey.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");

		cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
				new IvParameterSpec(iv.getBytes()));
		// 获取字节数组
		byte[] byteSrc = sSrc.getBytes();
		// The cipher adds no padding of its own, so a 20-byte input grows to 32 bytes, with bytes
		// 20 to 31 set to zero.
		int len = byteSrc.length;
		// 补齐到16的整数倍
		while (len % 16 != 0)
			len++;

		byte[] finalSrc = new byte[len];
		for (int i = 0; i < len; i++) {

			if (i < byteSrc.length)
				finalSrc[i] = byteSrc[i];
			else
				finalSrc[i] = 0;
		}
		byte[] encrypted = cipher.doFinal(finalSrc);

		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String Decrypt(String sSrc, String sKey) throws Exception {

		if (sKey == null) {
			return null;
		}
		String result = null;
		

		try {
			// 判断Key长度是否正确
			if (sKey.length() != 16) {
				return null;
			}
			byte[] raw = sKey.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec,
					new IvParameterSpec(iv.getBytes()));
			byte[] decrypted = Base64.decode(sSrc, Base64.NO_WRAP);

			decrypted = cipher.doFinal(decrypted);
			result = new String(decrypted);
			// trim() drops the appended zero bytes because they sort below space, but it also
			// strips any leading or trailing whitespace of the original text.
			result = result.trim();

		} catch (Exception e) {

			// Any failure, such as bad Base64 or a length that is not a block multiple, gives null
			// instead of an exception.
			return null;
		}

		return result;
	}

}
