/*
 * One-argument callback with no result. ServerApi uses it for success and error handlers.
 */
package com.brinotec.base.job;

public interface Action<T> {
    void call(T t);
}
