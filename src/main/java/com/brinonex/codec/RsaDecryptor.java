/*
 * Decrypts RSA ciphertext with a PKCS#8-encoded private key, feeding the input to the cipher in
 * 128-byte pieces and joining each piece's plaintext in order.
 */
package com.brinonex.codec;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaDecryptor {


    public static byte[] decrypt(byte[] src, byte[] rsaPriKey) throws Exception {

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(rsaPriKey);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PrivateKey privateKey = kf.generatePrivate(pkcs8KeySpec);
        // The transformation is the key factory's algorithm name, RSA, so the provider's default
        // mode and padding apply.
        Cipher cipher = Cipher.getInstance(kf.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        int inputLen = src.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int offSet = 0;
        int dataSize = 128; // 按128字节分段解密
        byte[] cache;
        byte[] decryptedData = null;
        int i = 0;

        while (inputLen - offSet > 0) {
            if (inputLen - offSet > dataSize) {
                cache = cipher.doFinal(src, offSet, dataSize);
            } else {
                cache = cipher.doFinal(src, offSet, inputLen - offSet);
            }

            out.write(cache, 0, cache.length);
            i++;
            // The offset is derived from the piece count, e.g. 256 bytes of input decrypt as
            // pieces at offsets 0 and 128 before the loop ends at offset 256.
            offSet = i * dataSize;

        }


        decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }


}
