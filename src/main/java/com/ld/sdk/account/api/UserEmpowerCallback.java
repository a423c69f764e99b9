/*
 * Tells whether the user agreed when asked for authorization.
 */
package com.ld.sdk.account.api;

public interface UserEmpowerCallback {
    void callback(boolean agree);
}
