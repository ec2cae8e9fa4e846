/*
 * Reloads one correction page and places the outcome at index in the activity. A success response
 * becomes a rebuilt page model. A failure becomes an error or result page, applied at once or
 * after a code-dependent delay, together with the error reason. Each write to the activity is
 * guarded by isCurrentGeneration with the generation captured at construction.
 */
package com.dradenor.calrevan.correct.v3.ui

import androidx.lifecycle.lifecycleScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.correct.v3.session.CorrectSdkReporter
import com.dradenor.calrevan.correct.v3.session.SequenceCounter
import correction.CorrectResponse
import correction.CorrectionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReloadCallback(
    val activity: V3CorrectResultActivity,
    val generation: Int,
    val page: V3CorrectPage,
    val index: Int
) : CorrectionManager.ResultCallback<CorrectResponse> {
    override fun onSuccess(result: CorrectResponse) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the body is
        // skipped. The same pattern guards onFailure.
        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 14525, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) return
        if (!PatchProxy.proxy(arrayOf(result), this, changeQuickRedirect, false, 14523, arrayOf(CorrectResponse::class.java), Void.TYPE).isSupported && V3CorrectResultActivity.isCurrentGeneration(
                activity,
                generation
            )
        ) {
            // Answers are parsed from the response against the local image. The page id, display
            // image, capture source and error count are then copied from the page being reloaded,
            // so the rebuilt page keeps them.
            var updated =
                AnswerDataBuilder.buildAnswers(result, page.localImagePath).copy(
                    pageId = page.pageId,
                    displayImagePath = page.displayImagePath,
                    captureFrom = page.captureFrom,
                    errorCount = AnswerDataBuilder.computeErrorCount(page)
                )
            // Reads delay before normalizePage runs, so the counter gets the value from before
            // normalization.
            SequenceCounter.instance.setSequence(updated.delay)
            updated = AnswerDataBuilder.normalizePage(updated)
            // Checked again right before applying, so the page is written only while its
            // generation still passes.
            if (V3CorrectResultActivity.isCurrentGeneration(activity, generation)) {
                V3CorrectResultActivity.applyPage(activity, index, updated)
            }
        }
    }

    override fun onFailure(error: CorrectionManager.Failure) {
        if (PatchProxy.proxy(arrayOf<Any?>(error), this, changeQuickRedirect, false, 14524, arrayOf<Class<*>>(CorrectionManager.Failure::class.java), Void.TYPE).isSupported) return
        val netError = error.netError
        val result: V3CorrectPage
        if (!V3CorrectResultActivity.isCurrentGeneration(
                activity,
                generation
            )
        ) return
        val code = CorrectSdkReporter.getErrorCode(netError)
        // Example: a non-network failure with code 1234 gives buildErrorPage(page, false). A
        // network failure, or any of the four listed codes, gives buildResult with the code and
        // the network flag.
        result = if (!CorrectSdkReporter.isNetworkError(netError) && code != 9999 && code != 99999 && code != 821099 && code != 822001) AnswerDataBuilder.buildErrorPage(page, false) else AnswerDataBuilder.buildResult(
            page.captureFrom, code, AnswerDataBuilder.computeErrorCount(
                page
            ), CorrectSdkReporter.isNetworkError(netError), page.localImagePath
        )
        val timeoutDelay = CorrectSdkReporter.getTimeoutMillis(code)
        if (timeoutDelay > 0L) {
            // lifecycleScope ties the delayed apply to the activity lifecycle. The generation is
            // checked again after the wait because it can change meanwhile.
            activity.lifecycleScope.launch {
                delay(timeoutDelay)
                if (V3CorrectResultActivity.isCurrentGeneration(
                        activity,
                        generation
                    )
                ) {
                    V3CorrectResultActivity.applyPage(activity, index, result)
                    activity.showErrorMessage(error.reason)
                }
            }
            // Returns so the immediate apply below does not also run.
            return
        }
        V3CorrectResultActivity.applyPage(activity, index, result)
        activity.showErrorMessage(error.reason)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
