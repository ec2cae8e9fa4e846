/*
 * Suspends until ApiClient.execute reports back, then resumes with the success listener's result
 * or with the Result.failure from ContinuationErrorListener, and the wait can be cancelled.
 */
package com.dradenor.base.data.ext

import net.rentarex.ApiClient
import com.baidu.homework.common.net.model.v1.common.InputBase
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 *  suspend协程启动请求
 */
suspend fun <T> ApiClient.requestSuspend(param: InputBase): Result<T> =
    suspendCancellableCoroutine {
        this.execute(param, responseListener = successListener(it), errorListener = ContinuationErrorListener(it))
    }
