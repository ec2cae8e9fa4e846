/*
 * Caps the report log table under a shared mutex, then stores one new record if disk space allows;
 * errors are only logged in debug builds.
 */
package com.homework.alrato.util

import adconfig.DebugConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import app.report.db.AdxLogRecord

class InsertRecordLogCoroutine(
    private val content: String,
    private val logType: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            ReportInfo.mutex.withLock {
                val count = ReportInfo.reportLogDao().count()
                // At 1000 or more rows, trims down to 990, so that 1005 rows delete 15 and this
                // insert leaves 991.
                if (count >= 1000) {
                    ReportInfo.reportLogDao().deleteOldest(count - 990)
                }
            }
            if (AlraToUtil.hasEnoughDiskSpace()) {
                ReportInfo.reportLogDao().insert(AdxLogRecord(content, logType))
            }
        } catch (e: Throwable) {
            if (DebugConfig.isDebug) {
                AdLogger.log("insertRecordLog error:" + e.message)
            }
        }
    }
}
