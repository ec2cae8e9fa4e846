/*
 * Handles a successful reply for one queued detail request: the result code picks the status set
 * on the request model and what goes to the queue's handleResult, and the request is then removed
 * from the queue by its index.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.dradenor.parent.common.net.model.v1.ParentFormulaDeduceCorrectFormula

class WrongBookFuseOralDetailQueueRequestDetailRequestClosure(
    private val model: WrongBookFuseOralDetailQueue.DetailRequestModel,
    private val queue: WrongBookFuseOralDetailQueue
) : Net.SuccessListener<ParentFormulaDeduceCorrectFormula>() {

    override fun onResponse(response: ParentFormulaDeduceCorrectFormula?) {
        // A null response gives -1, so it and result 4 reach the last branch, which sets status -1
        // and reports code -1 with empty strings.
        val result = response?.result ?: -1
        if (response != null && result == 0) {
            model.status = 2
            val errorFormula = response.errorFormula
            val correctFormula = response.correctFormula
            val json = response.json
            queue.handleResult(0, model, errorFormula, correctFormula, json)
        } else if (response != null && result != 4) {
            // Any other non-zero result except 4 still passes the response on, without changing the status
            val errorFormula = response.errorFormula
            val correctFormula = response.correctFormula
            val json = response.json
            queue.handleResult(0, model, errorFormula, correctFormula, json)
        } else {
            model.status = -1
            queue.handleResult(-1, model, "", "", "")
        }
        // Runs after every branch, whatever the outcome.
        queue.removeRequest(model.index)
    }
}
