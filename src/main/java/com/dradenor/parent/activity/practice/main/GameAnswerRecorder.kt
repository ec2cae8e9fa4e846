/*
 * Keeps one answer record per practice-game question and fills it in as answers arrive.
 * initRecords builds the list from the questions, and recordAnswerWithImage then writes
 * correctness, the user's answer and an image entry under key "0" into the record at a given
 * index. Writes are dropped unless began is true and the index is in range. The callback is either
 * called directly with false or handed to recordAnswerCoroutine inside a GlobalScope coroutine.
 */
package com.dradenor.parent.activity.practice.main

import android.graphics.Bitmap
import callback.ResultCallback
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.gson.GsonFactory
import com.dradenor.parent.utils.BitmapUtils
import task.TaskExecutor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.task.Logger2
import app.prefs.StringUtils

/**
 * 练习小游戏的答题记录器
 */
class GameAnswerRecorder {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun dispatchCallback(answerRecorder: GameAnswerRecorder, callback: ResultCallback<in Boolean>?, error: Boolean) {
            // Goes through postCallback, so the result is delivered later via TaskExecutor.handler
            // rather than inside this call.
            answerRecorder.postCallback(callback, error)
        }

        /**
         * 记录一题的结果（无答题图片）
         */
        @JvmStatic
        fun recordAnswer(answerRecorder: GameAnswerRecorder, index: Int, question: QuestionModel, answer: String?, correct: Int,
                         imagePath: String, isDefaultImage: Boolean, callback: ResultCallback<in Boolean>?) {
            // Passes a null bitmap, and imageVersion keeps its default of 0.
            answerRecorder.recordAnswerWithImage(index, question, answer, correct, imagePath, null, isDefaultImage, callback)
        }
    }

    /**
     * Holds one entry per question position, and its size sets the valid index range for
     * recording.
     */
    internal val records = arrayListOf<AnswerRecordModel>()

    private val logger = Logger2.getLogger("GameAnswerRecorder")

    private val gson = GsonFactory.DefaultGsonHolder.gson

    internal var began: Boolean = false
    internal var gameId: String = ""

    fun hasRecords(): Boolean {
        return records.isNotEmpty()
    }

    /**
     * 通过 Handler 投递回调结果
     */
    private fun postCallback(callback: ResultCallback<in Boolean>?, bool: Boolean) {
        if (callback != null) {
            // The runnable defers the callback to the handler's queue, and a null callback posts
            // nothing.
            val r = BooleanCallbackRunnable(callback, bool)
            TaskExecutor.handler.post(r)
        }
    }

    /**
     * 初始化本地记录
     */
    fun initRecords(questions: List<QuestionModel>) {
        // Clearing first means a second call replaces the records instead of appending to them.
        records.clear()
        for (q in questions) {
            val record = AnswerRecordModel()
            record.tid = q.tid
            record.type = q.type
            record.question = q.question
            record.answer = q.answer
            record.multiAnswer = q.multiAnswer
            record.voiceUrl = q.voiceUrl
            records.add(record)
        }
    }

    /**
     * 记录结果
     */
    fun recordAnswerWithImage(index: Int,
                              question: QuestionModel,
                              answer: String?,
                              correct: Int,
                              imagePath: String,
                              bitmap: Bitmap?,
                              isDefaultImage: Boolean,
                              callback: ResultCallback<in Boolean>?,
                              imageVersion: Long = 0) {
        val currentIndex: Int = index
        // This return and the index check below both leave without invoking the callback.
        if (!began) {
            logger.debug("must call begin first!")
            return
        }
        // For example, with 3 records an index of -1 or 3 is logged and ignored.
        if (currentIndex < 0 || currentIndex >= records.size) {
            logger.debug("error 非法的currentIndex = $currentIndex!")
            return
        }
        val record = records[currentIndex]
        record.isCorrect = correct
        record.userAnswer = answer ?: ""
        if (isDefaultImage) {
            val ii = record.imageList["0"]
            // 指定版本上传的覆盖，未指定版本，未上传该图片上传，否则算作上传成功
            if (ii == null || imageVersion != 0L) {
                // The placeholder is a blank 30x30 ARGB_8888 bitmap stored as base64, with the
                // other two ImageInfo arguments empty.
                val defaultBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)
                record.imageList["0"] = ImageInfo("", "", BitmapUtils.bitmapToBase64(defaultBitmap))
            }
        } else {
            // A real image always overwrites slot "0", whatever the imageVersion.
            record.imageList["0"] = ImageInfo("", imagePath, BitmapUtils.bitmapToBase64(bitmap))
        }
        if (isDefaultImage) {
            // A default image ends here synchronously with false, and no coroutine is started.
            callback?.callback(false)
            return
        }
        val localImage = record.imageList["0"]?.imagePath
        // An empty imagePath leaves nothing to pass on, so the caller gets false at once.
        if (StringUtils.isEmpty(localImage)) {
            callback?.callback(false)
        } else {
            // GlobalScope ties the coroutine to no caller lifecycle, and the callback goes along
            // to recordAnswerCoroutine.
            GlobalScope.launch {
                recordAnswerCoroutine(record, "0", callback)
            }
        }
    }
}
