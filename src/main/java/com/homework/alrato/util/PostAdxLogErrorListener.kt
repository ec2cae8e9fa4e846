/*
 * Adapts a network error callback to a boolean callback, reporting false for every failed post.
 */
package com.homework.alrato.util

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class PostAdxLogErrorListener(val callback: (success: Boolean) -> Unit) :
    NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError) {
        callback.invoke(false)
    }

}
