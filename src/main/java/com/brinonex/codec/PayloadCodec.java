/*
 * Encrypts payloads with the shared PayloadCipher instance, turning strings into UTF-8 bytes
 * first; empty input yields an empty array without touching the cipher.
 */
package com.brinonex.codec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class PayloadCodec {

    private static final Charset CHARSET = StandardCharsets.UTF_8;


    public static byte[] encodeBytes(byte[] content) {
        return content.length == 0 ? content : PayloadCipher.getInstance().encrypt(content);
    }

    public static byte[] encodeString(String content) {
        return content.isEmpty() ? new byte[]{} : encodeBytes(content.getBytes(CHARSET));
    }

}
