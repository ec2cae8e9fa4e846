/*
 * Single-method callback that receives one value of type T.
 */
package com.dradenor.permission;

public interface CallBack<T> {
    public void call(T t);
}
