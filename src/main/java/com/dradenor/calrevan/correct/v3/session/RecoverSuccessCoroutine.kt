package com.dradenor.calrevan.correct.v3.session

import com.dradenor.calrevan.correct.v3.result.V3CorrectPageMapper
import correction.CorrectResponse
import kotlinx.coroutines.CoroutineScope

class RecoverSuccessCoroutine(
    private val item: V3CorrectSessionStore.Item,
    private val response: CorrectResponse,
    private val controller: V3CorrectBatchController,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val mapped = V3CorrectPageMapper.map(response, item.sid)
        // Keeps the local image URL as the composite image and resets retryCount to 0 for the
        // recovered page.
        item.page = mapped.copy(
            compositeImageUrl = item.image.url,
            retryCount = 0,
        )
        // A page without a delay is recorded as 0.
        val delaySeconds = item.page?.delay ?: 0
        V3CorrectTracker.recordDelay(delaySeconds)
        // Pending work is flushed before this item is dispatched; any failure in either step marks
        // recovery as failed and shows an error instead of throwing.
        try {
            controller.flushPending()
            controller.dispatchItem(index)
        } catch (e: Exception) {
            controller.recoveryFailed = true
            controller.emitErrorEntry("批改结果恢复失败")
        }
    }
}
