package com.dradenor.base.data.ext

import com.baidu.homework.common.net.f
import com.baidu.homework.common.net.h
import kotlinx.coroutines.channels.ProducerScope

internal class CommonNetDataSourceExtPostFlowClosure1x2<T>(private val callbackFlow: ProducerScope<Result<T>>): f.b(){
    override fun onErrorResponse(e: h) {
        // Failure is wrapped as a Result and the flow completes normally, so collectors never see
        // an exception.
        callbackFlow.trySend(Result.failure(e))
        callbackFlow.close()
    }
}
