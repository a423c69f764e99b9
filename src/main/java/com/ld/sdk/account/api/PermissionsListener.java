/*
 * Callback with no arguments; the caller learns only that it was invoked.
 */
package com.ld.sdk.account.api;

public interface PermissionsListener {
    void callback();
}
