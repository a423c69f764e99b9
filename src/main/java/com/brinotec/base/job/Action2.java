/*
 * Callback taking two values and returning nothing.
 */
package com.brinotec.base.job;

public interface Action2<T1, T2> {
    void call(T1 t1, T2 t2);
}
