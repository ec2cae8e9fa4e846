/*
 * Handles a failed questions request: status -1, then it caches an empty detail for the tid under
 * the error number (or -1 when there is no error code), removes the request and triggers the next
 * dispatch on the other channel.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

/**
 * 问题列表/解析失败回调
 */
class QuestionsErrorCallback(
    private val detailRequest: WrongBookFuseDetailQueue.DetailRequestModel,
    private val queue: WrongBookFuseDetailQueue
) : Net.ErrorListener() {

    override fun onErrorResponse(netError: NetError) {
        detailRequest.status = -1
        queue.cacheOtherResult(netError.errorCode?.errorNo ?: -1, detailRequest, queue.buildEmptyQuestionsDetail(detailRequest.tid))
        queue.removeOtherRequest(detailRequest.tid)
        WrongBookFuseDetailQueue.triggerOtherDispatch(queue)
    }

}
