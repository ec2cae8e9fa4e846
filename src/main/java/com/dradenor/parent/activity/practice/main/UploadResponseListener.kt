/*
 * Handles a successful upload for one answer record: it saves the returned path as the url of the
 * image at aIndex, raises the stored handwriting OCR round count when ocrRecord is 1, then reports
 * true through GameAnswerRecorder.
 */
package com.dradenor.parent.activity.practice.main

import com.baidu.homework.base.Callback
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.utils.PreferenceHelper
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeFileupload

class UploadResponseListener(private val model: AnswerRecordModel,
                             private val aIndex: String,
                             private val ocrRecordAmount: Int,
                             private val recorder: GameAnswerRecorder,
                             private val callback: Callback<Boolean>?) : NetRequest.ResponseListener<ParentarithPracticeFileupload>() {

    override fun onResponse(imageUpload: ParentarithPracticeFileupload) {
        (model.imageList[aIndex] as ImageInfo?)?.apply {
            url = imageUpload.path
        }

        // 记录手写识别轮数
        if (imageUpload.ocrRecord == 1) {
            // Stores the count passed at construction plus one, so 3 becomes 4; the preference is
            // not re-read here.
            PreferenceHelper.setInt(CommonPreference.HAND_WRITE_MODEL_OCRRECORDAMOUNT, ocrRecordAmount + 1)
        }
        GameAnswerRecorder.dispatchCallback(recorder, callback, true)
    }
}
