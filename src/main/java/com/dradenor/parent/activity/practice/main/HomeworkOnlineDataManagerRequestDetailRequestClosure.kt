/*
 * Handles the response for one queued detail-list request: it sets the model's status, passes data
 * on or notifies listeners, then dequeues the request and starts the next one.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.ParenthomeworkHomeworkOnlinereocrdlist

class HomeworkOnlineDataManagerRequestDetailRequestClosure(private val model: HomeworkOnlineDataManager.HomeworkOnlineRequestModel,
                                                           private val manager: HomeworkOnlineDataManager) : NetRequest.ResponseListener<ParenthomeworkHomeworkOnlinereocrdlist>() {

    override fun onResponse(response: ParenthomeworkHomeworkOnlinereocrdlist?) {
        if (null != response) {
            model.status = 2
            manager.handleResult(response, model)
        } else {
            // A null body counts as failure (-1), and listeners still get the stored result for
            // that index.
            model.status = -1
            manager.mDataListeners?.invoke(manager.mResultData[model.submitIndex])
        }
        manager.removeRequest(model.submitIndex)
        manager.requestNext()
    }
}
