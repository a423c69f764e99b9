/*
 * Generic single-method callback that hands one result value of type T back to the caller.
 */
package com.ld.sdk.account.listener;

public interface RequestCallback<T> {
    void callback(T data);
}
