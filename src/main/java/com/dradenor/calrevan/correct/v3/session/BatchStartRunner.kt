/*
 * Resumes a saved correction batch or builds a new one from the captured pages, all on the IO
 * dispatcher. It checks that the batch matches the controller's account, session, channel, source
 * and page list, then saves it. Items that the recovery plan marks uncertain get their page
 * rebuilt before the queue is flushed and processed. Any exception ends in one error entry.
 */
package com.dradenor.calrevan.correct.v3.session

import com.dradenor.calrevan.correct.v3.result.AnswerDataBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BatchStartRunner(private val controller: V3CorrectBatchController) {
    suspend fun run() {
        try {
            controller.batch = withContext(Dispatchers.IO) {
                // runCatching swallows any preparation failure, so loading still goes ahead.
                runCatching { V3CorrectSessionStore.prepare(controller.application, controller.store.dir) }
                // A saved batch is resumed; without one a new batch is built from the captures
                val batch = controller.store.load() ?: V3CorrectSessionStore.Batch(
                    accountId = controller.accountId,
                    sessionId = controller.sessionId,
                    channelName = controller.channelName,
                    source = controller.source,
                    items = ArrayList(controller.pageList.map { V3CorrectSessionStore.Item(it as V3CorrectSessionRouter.Capture) })
                )
                // A saved batch from another session fails this check, and the catch below turns
                // that into the error entry.
                require(
                    batch.accountId == controller.accountId &&
                        batch.sessionId == controller.sessionId &&
                        batch.channelName == controller.channelName &&
                        batch.source == controller.source
                )
                // The captures must equal pageList in both order and count.
                require(batch.items.map { it.capture } == controller.pageList)
                // Saving here stores a newly built batch, so a later restart loads it.
                controller.store.save(batch)
                batch
            }

            val indices = controller.planRecovery(controller.batch!!.items).uncertainIndexes
            for (index in indices) {
                val item = controller.batch!!.items[index]
                var path = item.filePath
                // Falls back to the capture's own path when no file path was stored.
                if (path.isBlank()) path = item.capture.path
                item.page = AnswerDataBuilder.build(path, item.capture.meta, true, 0)
                controller.transitionItem(item, V3CorrectBatchStateMachine.DispatchKind.UNKNOWN_DISPATCH)
                CorrectSdkReporter.updateSdkState(false)
            }
            controller.flushPendingEntry()
            controller.processQueueEntry()
        } catch (e: Exception) {
            controller.emitErrorEntry("批改进度恢复失败，请返回后重新拍摄")
        }
    }
}
