/*
 * Handles a successful answer-record upload. It stores the returned path on the uploaded image
 * entry, raises the stored OCR count when the server flags the upload, and reports true through
 * GameAnswerRecorder.dispatchCallback.
 */
package com.dradenor.parent.activity.practice.main

import callback.ResultCallback
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeFileupload
import app.prefs.PreferenceHelper

/**
 * ocrCount is the preference value read before the request was sent, not a fresh read.
 */
class RecordUploadListener(@JvmField val record: AnswerRecordModel, @JvmField val imageIndex: String, @JvmField val ocrCount: Int, @JvmField val recorder: GameAnswerRecorder, @JvmField val callback: ResultCallback<in Boolean>?) : NetRequest.ResponseListener<Any?>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(response: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 22741, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
        onResponse2(response as ParentarithPracticeFileupload)
    }

    /**
     * 上传成功回调
     */
    fun onResponse2(response: ParentarithPracticeFileupload) {
        if (PatchProxy.proxy(arrayOf<Any>(response), this, changeQuickRedirect, false, 22740, arrayOf<Class<*>>(ParentarithPracticeFileupload::class.java), Void.TYPE).isSupported) return
        // If imageList has no entry for imageIndex, no url is stored, but success is still
        // reported below.
        record.imageList[imageIndex]?.url = response.path
        if (response.ocrRecord == 1) {
            // Writes the captured count plus one without rereading the preference, e.g. 7 read
            // before the upload becomes 8.
            PreferenceHelper.putInt(CommonPreference.HAND_WRITE_MODEL_OCRRECORDAMOUNT, ocrCount + 1)
        }
        GameAnswerRecorder.dispatchCallback(recorder, callback, true)
    }
}
