/*
 * Handles a recovered correction response: it builds a page from the response with the item's
 * request id and capture source, and stores it on the item. It then passes the page's delay, or 0
 * when absent, to the shared SequenceCounter. Finally it flushes pending work and dispatches the
 * item at index.
 */
package com.dradenor.calrevan.correct.v3.session

import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import correction.CorrectResponse
import kotlinx.coroutines.CoroutineScope

class RecoverSuccessCoroutine(
    private val item: V3CorrectSessionStore.Item,
    private val response: CorrectResponse,
    private val controller: V3CorrectBatchController,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mapped = AnswerDataBuilder.buildPage(response, item.requestId, item.capture.source)
        // Keeps the local page image as the page's picture and resets retryCount to 0 for the
        // recovered page.
        item.page = mapped.copy(
            localImagePath = item.filePath,
            retryCount = 0,
        )
        val delaySeconds = item.page?.delay ?: 0
        SequenceCounter.instance.setSequence(delaySeconds)
        // Any Exception from flushing or dispatching sets recoveryFailed and emits an error entry
        // rather than leaving the coroutine.
        try {
            controller.flushPending()
            controller.dispatchItem(index)
        } catch (e: Exception) {
            controller.recoveryFailed = true
            controller.emitErrorEntry("批改结果恢复失败")
        }
    }
}
