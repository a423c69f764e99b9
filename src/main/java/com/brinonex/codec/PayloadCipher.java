/*
 * Holds one process-wide AES seed and applies it to outgoing bytes. Until setKey gives a non-null
 * seed, encrypt returns its input array unchanged.
 */
package com.brinonex.codec;

public class PayloadCipher {

    private static final PayloadCipher INSTANCE = new PayloadCipher();

    // 确认消息带来的AES种子, 没有时不加密
    private volatile String key;

    public static PayloadCipher getInstance() {
        return INSTANCE;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] encrypt(byte[] data) {
        // The volatile field is read once, so the null check and the encryption use the same seed
        // even if setKey runs meanwhile.
        String seed = key;
        return seed == null ? data : AesCipher.encrypt(seed, data);
    }
}
