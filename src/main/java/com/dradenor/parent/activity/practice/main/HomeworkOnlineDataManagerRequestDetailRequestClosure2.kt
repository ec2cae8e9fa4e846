/*
 * Error path for one queued detail-list request: it marks the model failed (-1), notifies
 * listeners with the stored result for its submitIndex, removes the request and starts the next.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class HomeworkOnlineDataManagerRequestDetailRequestClosure2(private val model: HomeworkOnlineDataManager.HomeworkOnlineRequestModel,
                                                            private val manager: HomeworkOnlineDataManager) : NetRequest.ErrorListener() {

    override fun onErrorResponse(netError: NetError) {
        model.status = -1
        manager.mDataListeners?.invoke(manager.mResultData[model.submitIndex])
        manager.removeRequest(model.submitIndex)
        manager.requestNext()
    }
}
