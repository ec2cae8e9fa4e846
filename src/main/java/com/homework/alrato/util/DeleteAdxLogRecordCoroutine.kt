/*
 * Deletes one stored report record by its id, printing and swallowing any error so the calling
 * coroutine keeps running.
 */
package com.homework.alrato.util

import kotlinx.coroutines.CoroutineScope

class DeleteAdxLogRecordCoroutine(private val recordId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            ReportInfo.reportLogDao().deleteById(recordId)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
