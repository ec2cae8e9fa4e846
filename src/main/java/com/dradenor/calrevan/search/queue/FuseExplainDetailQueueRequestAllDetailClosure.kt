package com.dradenor.calrevan.search.queue

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.calrevan.net.model.v1.ExplainHasentry

/**
 * Success callback for a batched detail request; each list item is reported against the model at
 * the same position in models.
 */
class FuseExplainDetailQueueRequestAllDetailClosure(
    private val models: ArrayList<FuseExplainDetailQueue.ExplainDetailRequestModel>,
    private val queue: FuseExplainDetailQueue
) : Net.SuccessListener<ExplainHasentry>() {

    override fun onResponse(response: ExplainHasentry?) {
        var i = 0
        if (response?.list != null) {
            // Result items are matched to the requested models by position.
            for (item in response.list) {
                val index = i
                val i2 = i + 1
                // Throws if the response holds more items than models were requested.
                val model = models[index]
                model.status = 2
                queue.handleResult(0, model, item.question, item.platId, item.playNum, item.avatar)
                i = i2
            }
        }
        // Models the response did not cover go back to 0, so requestNext sends them one by one.
        models.forEach { if (it.status == 1) it.status = 0 }
        // Runs even when the response or its list is null, so the queue keeps advancing.
        queue.requestNext()
    }
}
