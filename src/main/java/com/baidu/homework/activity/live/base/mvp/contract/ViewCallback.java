/*
 * Minimal view contract for this MVP set: a view must accept network errors.
 */
package com.baidu.homework.activity.live.base.mvp.contract;

import com.baidu.homework.common.net.NetError;

public interface ViewCallback {
    public void onError(NetError error);
}
