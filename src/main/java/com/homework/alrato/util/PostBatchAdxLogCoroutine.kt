/*
 * Deletes every record in the given batch from the report log by its id.
 */
package com.homework.alrato.util

import kotlinx.coroutines.CoroutineScope
import app.report.db.AdxLogRecord

class PostBatchAdxLogCoroutine(private val batch: List<AdxLogRecord>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed delete does not stop the remaining ones
        batch.forEach {
            try {
                // Deletes run one after another in list order, and an empty batch does nothing.
                ReportInfo.reportLogDao().deleteById(it.id)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
