/*
 * Handles a successful questions detail reply the same way as the picture flow, but on the queue's
 * other channel: it sets the status, caches the detail, removes the request by tid and triggers
 * the next dispatch.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.dradenor.parent.common.net.model.v1.ParentNotebookQuestionsDetail

/**
 * 问题列表/解析成功回调
 */
class QuestionsCallback(
    private val detailRequest: WrongBookFuseDetailQueue.DetailRequestModel,
    private val queue: WrongBookFuseDetailQueue
) : Net.SuccessListener<ParentNotebookQuestionsDetail>() {

    /**
     * 处理问题列表/解析详情解析结果
     */
    fun handleQuestionsDetail(detail: ParentNotebookQuestionsDetail?) {
        if (detail != null) {
            detailRequest.status = 2
            queue.cacheOtherResult(0, detailRequest, detail)
        } else {
            detailRequest.status = -1
            // A null detail is replaced by an empty detail built for this tid, so the null
            // response itself is never cached.
            queue.cacheOtherResult(-1, detailRequest, queue.buildEmptyQuestionsDetail(detailRequest.tid))
        }

        queue.removeOtherRequest(detailRequest.tid)
        WrongBookFuseDetailQueue.triggerOtherDispatch(queue)
    }

    override fun onResponse(response: ParentNotebookQuestionsDetail?) {
        handleQuestionsDetail(response)
    }
}
