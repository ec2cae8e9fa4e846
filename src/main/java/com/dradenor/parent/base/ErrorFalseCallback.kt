package com.dradenor.parent.base

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

/** A failed request answers the result callback with false. */
class ErrorFalseCallback(private val callback: (Boolean) -> Unit) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        callback.invoke(false)
    }
}
