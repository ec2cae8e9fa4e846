/*
 * Handles a failed detail request for one FuseOralDetailQueue model. It marks the model with
 * status -1 and reports the error code to the queue with an empty string. It then drops the
 * tracked request for the model's index and asks the queue to start the next one.
 */
package com.dradenor.calrevan.search.queue

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FuseOralDetailQueueRequestDetailRequestClosure2 internal constructor(
    private val model: FuseOralDetailQueue.DetailRequestModel,
    private val queue: FuseOralDetailQueue
) : Net.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(error),
                this,
                changeQuickRedirect,
                false,
                12814,
                arrayOf<Class<*>>(NetError::class.java),
                Void.TYPE
            ).isSupported
        ) return
        model.status = -1
        // A null error or a null error code is reported as -1.
        val errorCode = error?.errorCode?.code ?: -1
        // The result is handed over before removeRequest and requestNext run, so the queue records
        // the failure before it frees the slot and moves on.
        queue.handleResult(errorCode, model, "")
        queue.removeRequest(model.index)
        queue.requestNext()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
