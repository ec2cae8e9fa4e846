/*
 * Receives a loaded result, flagged when it came from cache, or a network error.
 */
package com.baidu.homework.activity.live.base.mvp.contract;

import com.baidu.homework.common.net.NetError;

public interface DataCallback<T> {
    public void onResult(T response, boolean isCache);

    public void onError(NetError error);
}
