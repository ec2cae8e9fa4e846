/*
 * Handles a failed question-image upload. It marks the queued item as failed, drops it from the
 * owner's pending queue, and asks the owner to start the next upload in line.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal class UploadErrorCallback(private val item: WrongBookPreviewModel.WrongBookUploadModel, private val owner: WrongBookPreviewModel)
    : NetRequest.ErrorListener() {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(netError: NetError) {
        if (PatchProxy.proxy(arrayOf(netError), this, changeQuickRedirect, false, 27584, arrayOf(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        // State 3 marks failure. The item must be removed before uploadData() runs, because
        // uploadData() always takes pendingUploads[0]; if the item stayed, it would be picked and
        // sent again.
        item.uploadState = 3
        owner.pendingUploads.remove(item)
        owner.uploadData()
    }
}
