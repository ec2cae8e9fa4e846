/*
 * Waits 30 seconds, prunes old report records, then posts those stamped before the given time,
 * splitting them by logType so that type 1 records go out as their own batch ahead of the rest.
 */
package com.homework.alrato.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DealReportRecordCoroutine(private val now: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            delay(30000)

            // Drop records older than seven days
            ReportInfo.reportLogDao().deleteExpired(now - 604_800_000)

            val records = ReportInfo.reportLogDao().queryBefore(now).toMutableList()
            val priorityRecords = records.filter { it.logType == 1 }
            records.removeAll(priorityRecords)

            // If both lists are empty, no branch matches and nothing is sent; if there are only
            // non-priority records, they are posted with argument 2.
            when {
                priorityRecords.isEmpty() && records.isNotEmpty() -> {
                    ReportInfo.postAdxLog(records, 2)
                }
                priorityRecords.isNotEmpty() && records.isNotEmpty() -> {
                    ReportInfo.postAdxLog(priorityRecords, 1)
                    // The remaining records go to sendAndDeleteRecords on a separate IO coroutine,
                    // outside this try block.
                    GlobalScope.launch(Dispatchers.IO) { sendAndDeleteRecords(records) }
                }
                priorityRecords.isNotEmpty() -> {
                    ReportInfo.postAdxLog(priorityRecords, 1)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
