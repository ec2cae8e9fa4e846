/*
 * On a network error, sets the request's status to -1, reports the error number (-1 when the error
 * or its code is null) to the queue, then removes the request by index.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

class WrongBookFuseOralDetailQueueRequestDetailRequestClosure2(
    private val model: WrongBookFuseOralDetailQueue.DetailRequestModel,
    private val queue: WrongBookFuseOralDetailQueue
) : Net.ErrorListener() {

    override fun onErrorResponse(netError: NetError?) {
        model.status = -1
        val code = netError?.errorCode?.errorNo ?: -1
        queue.handleResult(code, model, "", "", "")
        queue.removeRequest(model.index)
    }
}
