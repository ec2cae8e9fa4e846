package com.dradenor.base.data.ext

import com.baidu.homework.common.net.NetRequest
import kotlinx.coroutines.CancellableContinuation

/**
 * @describe continuation 成功回调: the reply resumes the continuation as a success, only while it
 * is active (as [ContinuationErrorListener] does with the error).
 */
fun <T> successListener(continuation: CancellableContinuation<Result<T>>): NetRequest.ResponseListener<T> =
    object : NetRequest.ResponseListener<T>() {
        override fun onResponse(response: T) {
            if (continuation.isActive) {
                continuation.resume(Result.success(response), null)
            }
        }
    }
