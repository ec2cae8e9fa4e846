/*
 * Success callback for one homework paper detail request: a non-null response marks the model with
 * status 2 and goes to handleResult, while a null one is treated as an error.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.Net
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkFuserecordlist

class HomeworkPaperDataManagerRequestDetailRequestClosure internal constructor(private val model: HomeworkPaperDataManager.HomeWorkPaperRequestModel, private val manager: HomeworkPaperDataManager) : Net.SuccessListener<ParenthomeworkHomeworkFuserecordlist?>(){
    override fun onResponse(response: ParenthomeworkHomeworkFuserecordlist?) {
        if (response != null) {
            model.status = 2
            manager.handleResult(response, model)
        } else {
            model.status = -1
            manager.handleError(model)
        }
        // This runs on both branches, before requestNext, so the finished request is removed
        // before the next one is asked for.
        manager.removeRequest(model.submitIndex)
        manager.requestNext()
    }
}
