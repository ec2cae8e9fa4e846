/*
 * Runs one retake of a page as a suspend function that takes a CoroutineScope. It reads the image
 * bytes on the IO dispatcher and restores the original page with a toast if they are missing.
 * Otherwise it consumes any wait stored in SequenceCounter, then reports the request and submits
 * it to CorrectionManager with a ResubmitCallback that carries the same generation and index. The
 * generation is checked again after each suspension, so work for an older batch stops before
 * submitting.
 */
package com.dradenor.calrevan.correct.v3.ui

import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.correct.v3.session.CorrectSdkReporter
import com.dradenor.calrevan.correct.v3.session.SequenceCounter
import correction.CorrectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 重拍的协程体：读取图片，等待上次结果要求的延迟后重新提交到 SDK。
 */
class ResubmitCoroutine(
    private val activity: V3CorrectResultActivity,
    private val generation: Int,
    private val index: Int,
    private val original: V3CorrectPage,
    private val imagePath: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The file read runs on the IO dispatcher, and its result is handled below as possibly
        // null.
        val bytes = withContext(Dispatchers.IO, ReadFileBytes(imagePath))
        if (!activity.isCurrentGeneration(generation)) return

        // A null or empty result both mean there is no usable image, so the slot at index gets the
        // original page back with its doubt count recounted.
        if (bytes == null || bytes.isEmpty()) {
            // 图片文件丢失，重拍无法执行
            activity.updatePage(index, original.copy(
                doubtCount = AnswerDataBuilder.countDoubt(original)
            ))
            activity.showToast("图片已失效，请重新拍摄")
            return
        }

        // 取出并清零上次结果要求的等待时间
        val delayMs = synchronized(SequenceCounter.instance) {
            // Reading and resetting the sequence in one synchronized block means the stored wait is
            // consumed once; a parallel retake sees zero and does not wait again.
            val prev = SequenceCounter.sequence
            SequenceCounter.sequence = 0L
            prev
        }
        // A zero wait skips the delay; for example, a stored 1500 is slept once, by the first
        // retake that reaches this point.
        if (delayMs > 0) kotlinx.coroutines.delay(delayMs)
        // The wait may have outlasted the generation, so it is checked again before anything is
        // sent.
        if (!activity.isCurrentGeneration(generation)) return

        // 提交到 SDK
        CorrectSdkReporter.reportRequestStart(original.captureFrom, activity.data.isMultiSearch)
        // The start time is taken after the wait, so the duration the callback reports covers only
        // the SDK request.
        val startTime = System.currentTimeMillis()

        // 重拍走 submitRecord（三参数 + ResultCallback）
        activity.pendingSubmit = CorrectionManager.submitRecord(
            activity,
            CorrectionManager.SubmitParams(
                image = bytes,
                ref = original.captureFrom,
                gradeId = activity.data.gradeId,
                multiId = activity.data.multiId,
                multiCount = activity.data.multiCount,
                sessionId = activity.data.sessionId,
                abtest = activity.data.abtest
            ),
            ResubmitCallback(activity, generation, imagePath, original, startTime, index)
        )
    }
}
