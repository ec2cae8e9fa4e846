/*
 * Two-method callback: onError takes a NetError, onResponse a T.
 */
package com.homework.fastad.strategy;

import com.baidu.homework.common.net.NetError;

public interface ResponseCallback<T> {
    void onError(NetError netError);

    void onResponse(T t);
}
