/*
 * Request outcome contract: onError gets the NetError, and onSuccess gets the typed result.
 */
package com.homework.translate;

import com.baidu.homework.common.net.NetError;

public interface ResponseCallback<T> {
    void onError(NetError netError);

    void onSuccess(T result);
}
