/*
 * On a failed answer-image upload, marks the item failed, drops it from the pending uploads and
 * calls uploadData again, as the success path does.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

class WrongBookPreviewModelUploadAnswerImageRequestClosure2(
    private val uploadModel: WrongBookPreviewModel.WrongBookUploadModel,
    private val previewModel: WrongBookPreviewModel
) : Net.ErrorListener() {

    override fun onErrorResponse(netError: NetError) {
        // 3: upload failed
        uploadModel.uploadState = 3
        previewModel.pendingUploads.remove(uploadModel)
        previewModel.uploadData()
    }
}
