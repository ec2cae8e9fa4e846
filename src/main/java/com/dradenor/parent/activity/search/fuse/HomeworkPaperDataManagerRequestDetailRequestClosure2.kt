/*
 * Error callback for the same request: it sets status -1, calls handleError, removes the request
 * by submitIndex, then calls requestNext.
 */
package com.dradenor.parent.activity.search.fuse

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

class HomeworkPaperDataManagerRequestDetailRequestClosure2 internal constructor(private val model: HomeworkPaperDataManager.HomeWorkPaperRequestModel,private val manager: HomeworkPaperDataManager) : Net.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        model.status = -1
        manager.handleError(model)
        manager.removeRequest(model.submitIndex)
        manager.requestNext()
    }
}
