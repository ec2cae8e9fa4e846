package com.baidu.homework.base;

/**
 * One result handed back through callback(T): callback.ResultCallback under the name these
 * callers use.
 */
public interface Callback<T> extends callback.ResultCallback<T> {
}
