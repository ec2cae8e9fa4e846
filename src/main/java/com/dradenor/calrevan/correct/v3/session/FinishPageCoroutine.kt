package com.dradenor.calrevan.correct.v3.session

import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import kotlinx.coroutines.CoroutineScope

class FinishPageCoroutine(
    private val page: V3CorrectPage,
    private val controller: V3CorrectBatchController,
    private val item: V3CorrectSessionStore.Item,
) : suspend (CoroutineScope) -> Boolean {

    /**
     * Returns whether the page's history record was saved, under the controller's account and with
     * the item's prepared page image.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = CorrectSdkReporter.saveHistoryRecord(
        page,
        controller.accountId,
        item.filePath,
    )
}
