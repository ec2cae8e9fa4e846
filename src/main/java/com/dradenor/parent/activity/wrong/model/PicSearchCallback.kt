/*
 * Handles a successful picture search reply for one queued request. It sets the request's status,
 * caches a result through the queue, removes the request by tid, and then asks the queue to
 * dispatch more picture work.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVanDetail

/**
 * 图片搜题成功回调
 */
class PicSearchCallback(
    private val detailRequest: WrongBookFuseDetailQueue.DetailRequestModel,
    private val queue: WrongBookFuseDetailQueue
) : Net.SuccessListener<ParentNotebookPicCalreVanDetail>() {

    /**
     * 处理图片搜题详情解析结果
     */
    fun handleSearchDetail(response: ParentNotebookPicCalreVanDetail?) {
        val json = response?.jsons

        // A non-null but empty jsons list still takes the success path with code 0 and caches an
        // empty string; only a null response or null list gives -1.
        if (json != null) {
            detailRequest.status = 2
            queue.cachePicResult(0, detailRequest, if (json.isEmpty()) "" else json[0])
        } else {
            detailRequest.status = -1
            queue.cachePicResult(-1, detailRequest, "")
        }

        queue.removePicRequest(detailRequest.tid)
        WrongBookFuseDetailQueue.triggerPicDispatch(queue)
    }

    override fun onResponse(response: ParentNotebookPicCalreVanDetail?) {
        handleSearchDetail(response)
    }
}
