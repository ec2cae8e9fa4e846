/*
 * Bridges a network success callback into a callbackFlow. A final response is sent as
 * Result.success and closes the channel, so it is the last value the flow emits.
 */
package com.dradenor.base.data.ext

import com.baidu.homework.common.net.Net
import kotlinx.coroutines.channels.ProducerScope

internal class CommonNetDataSourceExtPostFlowClosure1x1<T>(private val  callbackFlow: ProducerScope<Result<T>>): Net.SuccessListener<T>() {
    override fun onResponse(response: T) {
        // trySend does not suspend; if the channel cannot accept the value, it is dropped.
        callbackFlow.trySend(Result.success(response))
        callbackFlow.close()
    }

    // Cached data is emitted without closing the channel.
    override fun onCacheResponse(response: T) {
        callbackFlow.trySend(Result.success(response))
    }
}
