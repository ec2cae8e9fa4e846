/*
 * Declares the two-way callback that models use to hand back a request's outcome.
 */
package com.dradenor.calrevan.book.mvp

import com.baidu.homework.common.net.h

interface BaseCallback<T> {

    /**
     * 请求成功
     */
    fun onSuccess(data: T?)

    /**
     * 请求失败
     */
    fun onError(error: h?)

}
