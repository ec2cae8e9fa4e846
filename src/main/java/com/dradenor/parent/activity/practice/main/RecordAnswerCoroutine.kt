/*
 * Uploads one handwriting image from an answer record with its answer, correctness flag and stored
 * OCR count. The image path is looked up in record.imageList by aIndex. A missing path or file
 * reports false at once through GameAnswerRecorder.dispatchCallback. Otherwise
 * RecordUploadListener or RecordUploadErrorListener reports the later result.
 */
package com.dradenor.parent.activity.practice.main

import android.text.TextUtils
import callback.ResultCallback
import com.android.volley.DefaultRetryPolicy
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeFileupload
import app.prefs.PreferenceHelper
import app.prefs.StringUtils
import app.recognition2.ModelManager
import java.io.File

/**
 * 上传单个题目图片和答案信息
 */
suspend fun GameAnswerRecorder.recordAnswerCoroutine(record: AnswerRecordModel, aIndex: String, callback: ResultCallback<in Boolean>?) {
    // When PatchProxy reports the call as supported, the body is skipped and callback is not
    // invoked here.
    if (PatchProxy.proxy(arrayOf<Any?>(record, aIndex, callback), this, GameAnswerRecorder.changeQuickRedirect, false, 22735, arrayOf<Class<*>>(AnswerRecordModel::class.java, String::class.java, ResultCallback::class.java), Void.TYPE).isSupported) return
    val imagePath = record.imageList[aIndex]?.imagePath
    if (StringUtils.isEmpty(imagePath)) {
        GameAnswerRecorder.dispatchCallback(this, callback, false)
        return
    }
    if (imagePath == null) return
    val file = File(imagePath)
    if (!file.exists()) {
        GameAnswerRecorder.dispatchCallback(this, callback, false)
        return
    }
    // gameId is filled from ModelManager.getModelVersion only while it is empty, and it stays on
    // the recorder for later calls.
    if (TextUtils.isEmpty(gameId)) {
        gameId = ModelManager.getModelVersion(AppInitializer2.application)
    }
    val answer = record.answer
    // 获取 ocr 调用次数
    val ocrCount = PreferenceHelper.getInt(CommonPreference.HAND_WRITE_MODEL_OCRRECORDAMOUNT)
    val input = ParentarithPracticeFileupload.Input.buildInput(answer, record.isCorrect.toString(), gameId, ocrCount.toString())
    // The OCR count read above goes to RecordUploadListener, which stores that value plus one when
    // the server sets ocrRecord.
    val request = NetRequest.uploadFile(AppInitializer2.application, input, file, RecordUploadListener(record, aIndex, ocrCount, this, callback), RecordUploadErrorListener(this, callback))
    // Each attempt times out after 10 s, with up to 3 retries; a backoff multiplier of 1.0 keeps
    // the timeout from growing.
    request.setRetryPolicy(DefaultRetryPolicy(10000, 3, 1.0f))

}
