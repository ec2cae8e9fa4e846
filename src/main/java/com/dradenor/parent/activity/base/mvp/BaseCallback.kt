/*
 * Callback contract that delivers either a typed result or a NetError.
 */
package com.dradenor.parent.activity.base.mvp

import com.baidu.homework.common.net.NetError

/**
 * CallBack回调
 */
interface BaseCallback<T> {
    fun onSuccess(data: T)

    /**
     * Failure path; it receives no data of type T.
     */
    fun onError(error: NetError)
}
