/*
 * Callback receiving an integer status, a birthday string and an adult flag.
 */
package com.ld.sdk.account.api;

public interface VerifyIdCardListener {
    void callback(int status, String birthday, boolean isAdult);
}
