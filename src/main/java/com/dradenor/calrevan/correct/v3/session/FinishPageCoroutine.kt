package com.dradenor.calrevan.correct.v3.session

import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import kotlinx.coroutines.CoroutineScope

class FinishPageCoroutine(
    private val page: V3CorrectPage,
    private val controller: V3CorrectBatchController,
    private val item: V3CorrectSessionStore.Item,
) : suspend (CoroutineScope) -> Boolean {

    /**
     * Returns whatever savePage reports for this page, keyed by the controller's account and the
     * item's sid.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean = CorrectSdkReporter.savePage(
        page,
        controller.accountId,
        item.sid,
    )
}
