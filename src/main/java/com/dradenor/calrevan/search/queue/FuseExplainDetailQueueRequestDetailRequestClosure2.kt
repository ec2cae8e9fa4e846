/*
 * Error callback for one model: marks it failed (-1), reports the error code with empty fields,
 * then removes the request and moves the queue on.
 */
package com.dradenor.calrevan.search.queue

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

class FuseExplainDetailQueueRequestDetailRequestClosure2(
    private val model: FuseExplainDetailQueue.ExplainDetailRequestModel,
    private val queue: FuseExplainDetailQueue
) : Net.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {
        // Stays -1 when the error or its error code is null.
        var i = -1
        model.status = -1
        if (error != null) {
            val errorCode = error.errorCode
            if (errorCode != null) {
                i = errorCode.code
            }
        }
        queue.handleResult(i, model, "", "", 0, "")
        queue.removeRequest(model.index)
        queue.requestNext()
    }
}
