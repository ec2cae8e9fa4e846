/*
 * Applies the SDK's answer to one retake request to a single page of the result activity. On
 * success it builds a page from the response and passes the response's delay to the shared
 * SequenceCounter. It then reports the result, refreshes the page and saves a history record on
 * the IO dispatcher, and puts the page back at index. On failure it reports the error code, builds
 * an error page, and shows it either at once or after a timeout that depends on the code. A
 * generation check guards each page update, so answers that arrive for a superseded batch are
 * dropped.
 */
package com.dradenor.calrevan.correct.v3.ui

import androidx.lifecycle.lifecycleScope
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.correct.v3.session.CorrectSdkReporter
import com.dradenor.calrevan.correct.v3.session.SequenceCounter
import correction.CorrectResponse
import correction.CorrectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 重拍 SDK 回调：根据结果更新对应页面。
 */
class ResubmitCallback(
    private val activity: V3CorrectResultActivity,
    private val generation: Int,
    private val imagePath: String,
    private val original: V3CorrectPage,
    private val startTime: Long,
    private val index: Int
) : CorrectionManager.ResultCallback<CorrectResponse> {

    override fun onSuccess(result: CorrectResponse) {
        // generation 已切换时忽略回调
        if (!activity.isCurrentGeneration(generation)) return
        // The doubt count is recounted from the original page rather than taken from the response,
        // so the local doubt tally survives the retake.
        val page = AnswerDataBuilder.buildFromResponse(result, imagePath, original.captureFrom)
            .copy(
                doubtCount = AnswerDataBuilder.countDoubt(original)
            )
        // ResubmitCoroutine reads and zeroes the counter's sequence before its next submit, so a
        // wait requested by this response applies to the following retake.
        SequenceCounter.instance.setSequence(page.delay)
        CorrectSdkReporter.reportResponseSuccess(page, activity.data.isMultiSearch, startTime)
        // 刷新页面并保存历史记录
        activity.lifecycleScope.launch {
            val refreshed = AnswerDataBuilder.refreshPage(page)
            // 更新历史记录
            val saved = withContext(Dispatchers.IO) {
                // Any Throwable from saving becomes false, so a failed save still updates the
                // page, with historySaved set to false, instead of ending the coroutine without an
                // update.
                try {
                    CorrectSdkReporter.saveHistoryRecord(
                        refreshed,
                        activity.data.ownerUid,
                        imagePath
                    )
                } catch (_: Throwable) {
                    false
                }
            }
            // This is checked again because the generation may have changed while the refresh and
            // the IO save were suspended.
            if (!activity.isCurrentGeneration(generation)) return@launch
            activity.updatePage(
                index,
                refreshed.copy(
                    historySaved = saved
                )
            )
        }
    }

    override fun onFailure(error: CorrectionManager.Failure) {
        val netError = error.netError
        // Stale callbacks return before any reporting, so a superseded retake produces no error
        // event and no page change.
        if (!activity.isCurrentGeneration(generation)) return
        val errNo = CorrectSdkReporter.getErrorCode(netError)
        CorrectSdkReporter.reportPreProcessError(errNo, original.captureFrom, activity.data.isMultiSearch)
        // A network error is passed on as isProjectError for the error page.
        val isNetwork = CorrectSdkReporter.isNetworkError(netError)
        val page = AnswerDataBuilder.buildErrorPage(
            captureFrom = original.captureFrom,
            errorCode = errNo,
            localDoubtCount = AnswerDataBuilder.countDoubt(original),
            isProjectError = isNetwork,
            imagePath = imagePath
        )
        // A positive timeout delays the error page; for example, 3000 shows it after 3 s. Zero or
        // a negative value shows it at once.
        val timeoutMs = CorrectSdkReporter.getTimeoutMillis(errNo)
        if (timeoutMs > 0) {
            activity.lifecycleScope.launch {
                delay(timeoutMs.toLong())
                // The generation can change during the delay, so it is checked again before the
                // page is replaced.
                if (activity.isCurrentGeneration(generation)) {
                    activity.updatePage(index, page)
                }
            }
        } else {
            activity.updatePage(index, page)
        }
    }
}
