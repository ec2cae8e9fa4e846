/*
 * Bridges a network success callback into a callbackFlow. The response is sent as Result.success,
 * and then the channel is closed, which ends the flow.
 */
package com.dradenor.base.data.ext

import com.baidu.homework.common.net.Net
import kotlinx.coroutines.channels.ProducerScope

internal class CommonNetDataSourceExtPostFileListFlowClosure1x1<T>(private val callbackFlow: ProducerScope<Result<T>>) :
    Net.SuccessListener<T>() {
    override fun onResponse(response: T) {
        callbackFlow.trySend(Result.success(response))
        callbackFlow.close()
    }
}
