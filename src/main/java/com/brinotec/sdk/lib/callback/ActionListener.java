/*
 * Asynchronous outcome: a value on success or the throwable on failure.
 */
package com.brinotec.sdk.lib.callback;

public interface ActionListener<T> {
    void onSuccess(T t);

    void onFail(Throwable t);
}
