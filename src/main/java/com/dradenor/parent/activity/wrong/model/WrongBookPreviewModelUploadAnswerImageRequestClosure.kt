package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.dradenor.parent.common.net.model.v1.Uploadimage

class WrongBookPreviewModelUploadAnswerImageRequestClosure(
    private val uploadModel: WrongBookPreviewModel.WrongBookUploadModel,
    private val previewModel: WrongBookPreviewModel
) : Net.SuccessListener<Uploadimage>() {

    override fun onResponse(response: Uploadimage?) {
        // A null response leaves the state unchanged and the item stays in pendingUploads, so
        // uploadData is not called again.
        if (response != null) {
            uploadModel.data?.imageInfoAnswer = ImageInfo(response.url, response.width, response.height)
            // 2: uploaded
            uploadModel.uploadState = 2
            // The item is removed before uploadData runs, so the next pass does not pick it up
            // again.
            previewModel.pendingUploads.remove(uploadModel)
            previewModel.uploadData()
        }
    }
}
