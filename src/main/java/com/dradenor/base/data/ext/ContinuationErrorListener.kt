/*
 * Turns a network error into a failed Result on a waiting coroutine, and skips the resume when the
 * continuation is already cancelled or resumed.
 */
package com.dradenor.base.data.ext

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import kotlinx.coroutines.CancellableContinuation

/**
 * @describe continuation 错误回调
 */
class ContinuationErrorListener<T>(private val continuation: CancellableContinuation<Result<T>>)
    : NetRequest.ErrorListener() {
    override fun onErrorResponse(e: NetError) {
        if(continuation.isActive){
            continuation.resume(Result.failure(e), null)
        }
    }
}
