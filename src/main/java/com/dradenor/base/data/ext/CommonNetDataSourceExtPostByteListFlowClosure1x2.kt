/*
 * Bridges a network error callback into a callbackFlow. The NetError is sent as Result.failure,
 * and then the channel is closed, which ends the flow.
 */
package com.dradenor.base.data.ext

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import kotlinx.coroutines.channels.ProducerScope

internal class CommonNetDataSourceExtPostByteListFlowClosure1x2<T>(private val callbackFlow: ProducerScope<Result<T>>) :
    Net.ErrorListener() {
    override fun onErrorResponse(e: NetError) {
        callbackFlow.trySend(Result.failure(e))
        callbackFlow.close()
    }
}
