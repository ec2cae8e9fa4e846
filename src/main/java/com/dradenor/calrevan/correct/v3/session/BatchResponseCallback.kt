/*
 * Handles the result of one correction request for a batch item by storing a result page on the
 * item, moving its state on, saving progress and continuing the batch, all on the controller's
 * coroutine scope. On success it builds the page from the response, sets the sequence counter from
 * the page delay, reports the success and dispatches by index. On failure it reports the error,
 * may wait for a timeout taken from the error code, stores a failed page, clears processing and
 * resumes the queue. If saving or continuing throws, either path sets recoveryFailed and emits an
 * error entry.
 */
package com.dradenor.calrevan.correct.v3.session

import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import correction.CorrectResponse
import correction.CorrectionManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatchResponseCallback(
    private val controller: V3CorrectBatchController,
    private val item: V3CorrectSessionStore.Item,
    private val responseStartMs: Long,
    private val index: Int,
) : CorrectionManager.ResultCallback<CorrectResponse> {
    override fun onSuccess(response: CorrectResponse) {
        // Checked once, before launching, so a destroyed controller starts no new work; it is not
        // checked again inside the coroutine.
        if (controller.destroyed) {
            return
        }
        controller.scope.launch {
            // A null sid is stored as an empty string.
            item.sid = response.sid.orEmpty()
            item.page = AnswerDataBuilder.buildPage(
                response = response,
                requestId = item.requestId,
                source = item.capture.source
            )
            controller.transitionItem(item, V3CorrectBatchStateMachine.DispatchKind.RESPONSE_RECEIVED)
            // A null page, or a page without a delay, sets the sequence to 0.
            SequenceCounter.instance.setSequence(item.page?.delay ?: 0)
            // 上报批改成功及本次请求耗时。
            CorrectSdkReporter.reportResponseSuccess(item.page!!, controller.includeTotals, responseStartMs)
            try {
                // 先保存进度，再继续下一张。
                controller.flushPendingEntry()
                // If the flush or the dispatch throws, the catch below handles it and it does not
                // escape the coroutine.
                controller.dispatchItem(index)
            } catch (e: Exception) {
                controller.recoveryFailed = true
                controller.emitErrorEntry("结果已返回，但进度保存失败；请查看已完成结果")
            }
        }
    }

    override fun onFailure(error: CorrectionManager.Failure) {
        if (controller.destroyed) {
            return
        }
        controller.scope.launch {
            // 失败也作为该 item 的结果保存。
            val errCode = CorrectSdkReporter.getErrorCode(error.netError)
            CorrectSdkReporter.reportPreProcessError(errCode, item.capture.source, controller.includeTotals)
            val timeoutMillis = CorrectSdkReporter.getTimeoutMillis(errCode)
            // A zero or negative timeout skips the wait. A positive one suspends before the failed
            // page is stored, which delays the REQUEST_FAILED transition.
            if (timeoutMillis > 0L) {
                delay(timeoutMillis)
            }
            item.failReason = error.reason
            item.page = AnswerDataBuilder.buildFailedPage(
                requestId = item.requestId,
                source = item.capture.source,
                isNetworkError = CorrectSdkReporter.isNetworkError(error.netError),
                errCode = errCode
            )
            controller.transitionItem(item, V3CorrectBatchStateMachine.DispatchKind.REQUEST_FAILED)
            try {
                controller.flushPendingEntry()
                // Reset before processQueueEntry is called; the success path calls dispatchItem
                // directly and leaves this flag alone.
                controller.processing = false
                controller.processQueueEntry()
            } catch (e: Exception) {
                controller.recoveryFailed = true
                controller.emitErrorEntry("批改进度保存失败，请查看已完成结果或返回拍摄")
            }
        }
    }
}
