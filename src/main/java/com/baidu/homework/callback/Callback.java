package com.baidu.homework.callback;

/**
 * One result handed back through callback(T), under the name the login requests' callers use
 * (the same type as com.baidu.homework.base.Callback).
 */
public interface Callback<T> extends callback.ResultCallback<T> {
}
