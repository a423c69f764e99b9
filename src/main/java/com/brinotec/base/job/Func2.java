/*
 * Two-argument function returning a value. WebClientUtil uses it to decide url loading.
 */
package com.brinotec.base.job;

public interface Func2<T1, T2, R> {
    R call(T1 t1, T2 t2);
}
