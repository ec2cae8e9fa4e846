/*
 * Grades and steps through the ShuShiModel questions in models, and uploads handwriting images of
 * recognised cells. currentIndex is the shared cursor: currentModel and isAllCorrect read the
 * question at that position. onAnswerSubmit marks that question, updates correctCount and
 * wrongAnswerStreak, then advances the cursor or calls activity.onGameOver after the last
 * question. onRecognitionResult passes valid answers to uploadImage on a background coroutine, and
 * ShuShiUploadListener saves the returned path on the cell.
 */
package com.dradenor.parent.activity.practice.main

import android.graphics.Bitmap
import android.text.TextUtils
import callback.ResultCallback
import com.android.volley.DefaultRetryPolicy
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.common.net.model.v1.ParentarithPracticeFileupload
import com.dradenor.parent.utils.BitmapUtils
import com.dradenor.parent.utils.ToastUtils
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.task.Logger2
import app.prefs.PreferenceHelper
import app.prefs.StringUtils
import app.recognition2.ModelManager

class ShuShiController(var activity: PracticeMainActivity, var models: MutableList<ShuShiModel>,
                        var sectionId: String, var questionAmount: String, var mFrom: Int) {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * Index into models of the question being answered. It starts at 0, and only onAnswerSubmit
     * moves it, one step at a time.
     */
    var currentIndex = 0
    /**
     * Counts consecutive wrong submissions made without a network error. Any correct answer or
     * network-error submission resets it to 0.
     */
    var wrongAnswerStreak = 0
    var correctCount = 0
    @JvmField
    var startTime: Long = 0
    var logger: Logger2 = Logger2.getLogger("ShuShiController")
    var timeUse: Long = 0
    val currentModel: ShuShiModel?
        get() {
            // Each method here first asks PatchProxy; when the call is reported as supported, that
            // result is returned and the body below is skipped.
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23183, arrayOf<Class<*>>(), ShuShiModel::class.java)
            if (result.isSupported) {
                return result.result as ShuShiModel?
            }
            // An out-of-range cursor, for example with an empty models list or past the end,
            // yields null instead of throwing.
            if  (currentIndex >= 0 && currentIndex < models.size) {
                return models[currentIndex]
            }
            return null
        }
    val isAllCorrect: Boolean
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23185, arrayOf<Class<*>>(), java.lang.Boolean.TYPE)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Starts as true, so an out-of-range cursor or a question with no framed cells in
            // rowType 2 rows counts as correct.
            var allCorrect = true
            if (currentIndex >= 0 && currentIndex < models.size) {
                for (data in models[currentIndex].rows) {
                    if (data.rowType == 2) {
                        for (col in data.cols) {
                            if (col.isFrame) {
                                // Dots are removed from the expected content and whitespace is
                                // trimmed from the user's answer, so content "1.5" becomes "15"
                                // and matches a userAnswer of " 15 ".
                                if (!col.content.replace(".","").equals(col.userAnswer.trim().toString())) {
                                    allCorrect = false
                                }
                            }
                        }
                    }
                }
            }

            return allCorrect
        }
    /**
     * Filled lazily by uploadImage from ModelManager.getModelVersion when empty, then reused for
     * later uploads.
     */
    var userId: String? = null

    /**
     * 当前格子的最大笔画数：类型4、5的格子可写两笔再识别，其余一笔
     */
    fun getStrokesNum(selectItem: ShuShiCol?): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(selectItem), this, changeQuickRedirect, false, 23181, arrayOf<Class<*>>(ShuShiCol::class.java), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // With no selected column, one stroke is allowed.
        if (selectItem == null) {
            return 1
        }
        return if (selectItem.type == "5" || selectItem.type == "4") 2 else 1
    }
    /**
     * 判定当前题目并切换到下一题，最后一题时结束练习
     */
    fun onAnswerSubmit(answers: String, index: Int, questionIndex: Int, mIsNetworkError: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(answers, index, questionIndex, (if (mIsNetworkError) 1 else 0).toByte()), this, changeQuickRedirect, false, 23186, arrayOf<Class<*>>(String::class.java, Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }

        // The grade comes from the question at currentIndex, not questionIndex. A mismatch between
        // them is only logged and does not change which question is marked.
        val isCorrect = isAllCorrect
        if (currentIndex != questionIndex) {
            logger.debug("error currentIndex = $currentIndex questionIndex = $questionIndex not match!!")
        }
        models[currentIndex].isCorrect = if (isCorrect) 1 else 0
        if (isCorrect) {
            correctCount++
            wrongAnswerStreak = 0
        } else {
            // A wrong answer during a network error resets the streak instead of extending it.
            if (mIsNetworkError) {
                wrongAnswerStreak = 0
            } else {
                wrongAnswerStreak++
                if (wrongAnswerStreak >= 3) {
                    val wronged = PreferenceHelper.getBoolean(CommonPreference.HAND_WRITE_WRONG_TOAST)
                    if (!wronged) {
                        ToastUtils.showToast("可点击右上角的“跳过”继续答题哦")
                        PreferenceHelper.putBoolean(CommonPreference.HAND_WRITE_WRONG_TOAST, true)
                    }
                }
            }
        }
        // Whether to advance depends on questionIndex: with 5 models, questionIndex 3 moves the
        // cursor on, while questionIndex 4 ends the practice.
        if(questionIndex < models.size - 1){
            currentIndex++
        } else {
            finishPractice()
        }
    }

    /**
     * Ends the game by calling PracticeMainActivity.onGameOver with the ONGAMEOVER_FROM_SHUSHI
     * source value.
     */
    private fun finishPractice() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23189, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        activity.onGameOver(PracticeMainActivity.ONGAMEOVER_FROM_SHUSHI)
    }

    /**
     * 答案格式有效时，异步保存手写图片并上传
     */
    fun onRecognitionResult(selectItem: ShuShiCol, answer: String, imagePath: String, bitmap: Bitmap, isFrame: Boolean, isCorrect: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(selectItem, answer, imagePath, bitmap, (if (isFrame) 1 else 0).toByte(), (if (isCorrect) 1 else 0).toByte()), this, changeQuickRedirect, false, 23190, arrayOf<Class<*>>(ShuShiCol::class.java, String::class.java, String::class.java, Bitmap::class.java, java.lang.Boolean.TYPE, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Answers that do not match PRACTICE_SHUSHI_ANSWER_NUMBER are neither encoded nor
        // uploaded.
        if (ShuShiView.PRACTICE_SHUSHI_ANSWER_NUMBER.matches(answer)) {
            // GlobalScope.launch runs on Dispatchers.Default, so the base64 encoding and the
            // request setup happen off the calling thread. The coroutine is not tied to the
            // activity's lifetime.
            GlobalScope.launch {

                selectItem.imageBase64 = BitmapUtils.bitmapToBase64(bitmap)

                // No callback is passed, so the only visible result is ShuShiUploadListener
                // setting imageUrl.
                uploadImage(selectItem, imagePath, isCorrect, null)
            }
        }



    }

    private fun uploadImage(selectItem: ShuShiCol, imagePath: String, isCorrect: Boolean, callback: ResultCallback<Boolean>?) {
        if (PatchProxy.proxy(arrayOf<Any?>(selectItem, imagePath, (if (isCorrect) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 23191, arrayOf<Class<*>>(ShuShiCol::class.java, String::class.java, java.lang.Boolean.TYPE, ResultCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty path, or a file that does not exist, ends the upload silently with no request
        // and no callback.
        if (StringUtils.isEmpty(imagePath)) {
            return
        }
        val file = File(imagePath)
        if (file.exists()) {
            if (TextUtils.isEmpty(userId)) {
                userId = ModelManager.getModelVersion(AppInitializer2.application)
            }
            val answer = selectItem.answer
            val ocrCount = PreferenceHelper.getInt(CommonPreference.HAND_WRITE_MODEL_OCRRECORDAMOUNT)
            // The correctness flag is sent as "1" or "0", and the current OCR count is sent as a
            // string.
            val input = ParentarithPracticeFileupload.Input.buildInput(answer, if (isCorrect) "1" else "0", userId, ocrCount.toString())
            // ocrCount is handed to the listener, which writes back this value plus one. Each
            // attempt uses a 10 s timeout with up to 3 retries, and a 1.0 multiplier keeps the
            // timeout fixed.
            NetRequest.uploadFile(AppInitializer2.application, input, file, ShuShiUploadListener(selectItem, ocrCount), ShuShiUploadErrorListener())
                .setRetryPolicy(DefaultRetryPolicy(10000, 3, 1.0f))
        }
    }
}
