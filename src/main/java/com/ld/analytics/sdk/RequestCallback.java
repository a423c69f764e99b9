/*
 * Receives one asynchronous request result, which is null on failure.
 */
package com.ld.analytics.sdk;

public interface RequestCallback<T> {
    void callback(T result);
}
