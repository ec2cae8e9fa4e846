/*
 * Reports one model's detail response to the queue, then removes that model's request by its index
 * and asks the queue for the next request, whether or not the response had items.
 */
package com.dradenor.calrevan.search.queue

import com.baidu.homework.common.net.Net
import com.dradenor.calrevan.net.model.v1.ExplainHasentry

class FuseExplainDetailQueueRequestDetailRequestClosure(
    private val model: FuseExplainDetailQueue.ExplainDetailRequestModel,
    private val queue: FuseExplainDetailQueue
) : Net.SuccessListener<ExplainHasentry>() {

    /**
     * Per-model success callback; a null or empty response is reported as failure with code -1 and empty
     * fields.
     */
    override fun onResponse(response: ExplainHasentry?) {
        if (response != null && response.list.isNotEmpty()) {
            // Each item gets its own handleResult call for the same model, so a list of three
            // items reports three results.
            for (item in response.list) {
                model.status = 2
                queue.handleResult(0, model, item.question, item.platId, item.playNum, item.avatar)
            }
        } else {
            model.status = -1
            queue.handleResult(-1, model, "", "", 0, "")
        }
        queue.removeRequest(model.index)
        queue.requestNext()
    }
}
