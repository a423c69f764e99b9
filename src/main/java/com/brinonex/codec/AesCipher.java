package com.brinonex.codec;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    // Generating AES secret key from a seed
    // (the key a JVM's seeded SHA1PRNG gives, SHA-1 of the SHA-1 of the seed, made the same on Android, whose SHA1PRNG ignores the seed)
    private static SecretKey createKey(String seed) throws NoSuchAlgorithmException {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] keyData = Arrays.copyOf(sha1.digest(sha1.digest(seed.getBytes())), 16);
        return new SecretKeySpec(keyData, "AES");
    }

    /**
     * Returns the random IV followed by the ciphertext, or null if any crypto step fails. Example:
     * 5 bytes in gives a 16-byte IV plus one padded 16-byte block, 32 bytes out; empty input also
     * gives 32.
     */
    public static byte[] encrypt(String seed, byte[] data) {
        byte[] result = null;
        try {
            SecretKey sk = createKey(seed);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, sk);
            result = cipher.doFinal(data);
            // 随机生成的IV放在密文前面, 接收方才能解出第一块
            byte[] iv = cipher.getIV();
            byte[] withIv = Arrays.copyOf(iv, iv.length + result.length);
            System.arraycopy(result, 0, withIv, iv.length, result.length);
            result = withIv;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
