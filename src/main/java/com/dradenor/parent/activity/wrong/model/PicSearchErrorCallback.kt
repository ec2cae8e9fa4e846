/*
 * Handles a failed picture search: it marks the request -1, caches an empty string under the error
 * number (or -1 if there is none), frees the tid and triggers the next picture dispatch.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

/**
 * 图片搜题失败回调
 */
class PicSearchErrorCallback(
    private val detailRequest: WrongBookFuseDetailQueue.DetailRequestModel,
    private val queue: WrongBookFuseDetailQueue
) : Net.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {
        detailRequest.status = -1
        queue.cachePicResult(error?.errorCode?.errorNo ?: -1, detailRequest, "")
        queue.removePicRequest(detailRequest.tid)
        WrongBookFuseDetailQueue.triggerPicDispatch(queue)
    }

}
