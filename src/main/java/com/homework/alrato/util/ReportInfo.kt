/*
 * Sends ad report query strings through postLog and keeps copies in a Room table so that unsent
 * logs can be posted later. Instance methods merge signed default parameters with the caller's
 * map, build a key=value query and hand it to companion functions. A successful post deletes the
 * stored row by id, while a failed immediate send stores the query through sendWithRetry.
 * dealReportRecord later reads the stored rows, packs them into size-limited batches and posts
 * each batch.
 */
package com.homework.alrato.util

import adconfig.DebugConfig
import com.baidu.homework.common.net.NetRequest
import com.homework.alrato.model.ReportAdxLogModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.report.db.AdxLogRecord
import app.report.db.ReportLogDao
import com.homework.fastad.util.AlraToUtil
import androidx.room.Room
import appcontext.AppContextHolder
import com.homework.fastad.dao.ReportDatabase

/**
 * 广告数据上报
 */

private val cacheLazy = lazy {
    // Computed once per process on first use, so firstLaunch keeps the same value for the rest of
    // the run.
    XCDateUtil.getAppTodayEpochSecond()
}
/**
 * The one DAO used by this file; touching it also builds the database lazily.
 */
private val reportService = lazy {
    ReportInfo.reportDatabaseLazy.value.reportLogDao
}

class ReportInfo {

    /**
     * Built once per instance, so every report from this instance reuses the same originData
     * timestamp and the map signed here. signIt runs before any caller entries are merged in.
     */
    private val paramsLazy = lazy {
        val map = linkedMapOf(
            "api" to "/api/report_adlog.json?app=1",
            "pmuid" to (Account.baiduId),
            "from" to XCTransUtil.deviceInfo.fromId.toString(),
            "firstLaunch" to cacheLazy.value.toString(),
            "originData" to System.currentTimeMillis().toString(),
        )
        SecurityCenter.signIt(map, "saas_easemob_key");
        map
    }

    private val params: Map<String, String> by paramsLazy

    fun reportWithDelay(delay: Long = 0L, params: HashMap<String, String>) {
        if (delay > 0) {
            GlobalScope.launch(Dispatchers.IO) {
                // Map plus keeps the default keys in their order and adds caller keys at the end;
                // a caller key with the same name replaces the default value.
                val rawQuery = buildQuery(this@ReportInfo.params + params)
                // The row is stored before waiting, so dealReportRecord can still send it if this
                // coroutine never finishes. The id is -1 when nothing was stored.
                val logId = sendWithRetry(rawQuery, 1)
                delay(delay)
                reportLog(1, logId, rawQuery, 0)
            }
        } else {
            val rawQuery = buildQuery(this.params + params)
            // Without a delay the query is posted first and stored only if the post fails.
            sendReport(1, 0, rawQuery)
        }
    }

    fun reportDirectly(delay: Long = 0L, params: HashMap<String, String>) {
        val rawQuery = buildQuery(this.params + params)
        // Uses type 2, while reportWithDelay uses type 1.
        sendReport(2, 0, rawQuery)
    }

    /**
     * 拼接成 key=value&key=value 形式
     */
    fun buildQuery(map: Map<String, String>): String {
        if (map.isEmpty()) {
            return ""
        }
        val builder = StringBuilder("")
        for ((key, value) in map) {
            builder.append(key).append("=").append(value).append("&")
        }
        // Drops the trailing '&', so {a=1, b=2} becomes "a=1&b=2".
        builder.deleteCharAt(builder.length - 1)
        return builder.toString()
    }

    companion object {
        @JvmField
        val reportDatabaseLazy = lazy {
            Room.databaseBuilder(AppContextHolder.get(), ReportDatabase::class.java, "report_logs.db").build()
        }

        val mutex = Mutex()

        fun reportLogDao(): ReportLogDao = reportService.value

        /**
         * The callback gets the listeners' result; an exception thrown by the call itself becomes
         * false.
         */
        fun postLog(type: Int, prepareData: String, function: (Boolean) -> Unit) {
            try {
                NetRequest.post(null, ReportAdxLogModel.ReportAdxLogRequest.create(type, prepareData), PostAdxLogSuccessListener(function), PostAdxLogErrorListener(function))
            } catch (e: Exception) {
                if (DebugConfig.isDebug) {
                    AdLogger.log("ReportInfo:error:$e")
                }
                function.invoke(false)
            }
        }

        fun reportLog(type: Int, logId: Long, prepareData: String, retryCount: Int) {
            postLog(type, prepareData) { success ->
                if (success) {
                    GlobalScope.launch(Dispatchers.IO) {
                        reportService.value.deleteById(logId)
                    }
                }
            }
        }

        private fun sendReport(type: Int, retryCount: Int, prepareData: String) {
            postLog(type, prepareData) { success ->
                if (!success) {
                    GlobalScope.launch(Dispatchers.IO) {
                        sendWithRetry(prepareData, type)
                    }
                }
            }
        }

        fun reportBatch(prepareData: String, type: Int, retryCount: Int, logs: List<AdxLogRecord>) {
            postLog(type, prepareData) { success ->
                if (success) {
                    GlobalScope.launch(Dispatchers.IO) {
                        logs.forEach { reportService.value.deleteById(it.id) }
                    }
                }
            }
        }

        fun dealReportRecord(delay: Long) {
            GlobalScope.launch(Dispatchers.IO) {
                delay(delay)
                // Long.MAX_VALUE is passed as the bound, so no caller-supplied cutoff applies.
                val cachedLogs = reportService.value.queryBefore(Long.MAX_VALUE)
                launch {
                    reportCachedLogs(cachedLogs, 2)
                }
            }
        }

        private fun reportCachedLogs(cachedLogs: List<AdxLogRecord>, type: Int) {
            // 按字节数分批，每批小于 1047552 字节，单条超出的记录不上报
            val batches = ArrayList<List<AdxLogRecord>>()
            val batch = ArrayList<AdxLogRecord>()
            var batchSize = 0L
            for (log in cachedLogs) {
                // Size is measured in bytes of the content, not in characters.
                val length = log.content.toByteArray().size
                val newSize = batchSize + length
                // Example with 600000, 500000 and 2000000 bytes: the first record fits. The second
                // would reach 1100000, so [first] is closed and the second starts a new batch. The
                // third closes [second] and is dropped because it alone is too large.
                if (newSize < 1047552) {
                    batch.add(log)
                    batchSize = newSize
                    continue
                }
                if (batch.isNotEmpty()) {
                    // This is a copy because batch is cleared and reused.
                    batches.add(batch.toList())
                }
                batch.clear()
                if (length < 1047552) {
                    batch.add(log)
                    batchSize = length.toLong()
                }
            }
            if (batch.isNotEmpty()) {
                batches.add(batch)
            }
            for (group in batches) {
                // 同一批的记录用 "@@\n" 分隔
                val builder = StringBuilder()
                group.forEachIndexed { index, log ->
                    builder.append(log.content)
                    if (index < group.size - 1) {
                        builder.append("@@\n")
                    }
                }
                reportBatch(builder.toString(), type, 0, group)
            }
        }
    }

}


private suspend fun sendWithRetry(prepareData: String, type: Int): Long {
    try {
        // The lock covers only the count and the trim, so concurrent callers do not trim twice.
        // Example: 1000 rows, 10 oldest deleted, 990 left, 991 after the insert.
        ReportInfo.mutex.withLock {
            val dao = reportService.value
            // 记录达到1000条时清理旧记录
            val count = dao.count()
            if (count >= 1000) {
                dao.deleteOldest(count - 990)
            }
        }
        // When disk space is low, the query is not stored and -1 is returned.
        if (!AlraToUtil.hasEnoughDiskSpace()) {
            return -1
        }
        return reportService.value.insert(
            AdxLogRecord(
                prepareData,
                type
            )
        )

    } catch (e: Throwable) {
        // Any failure, including database errors, is swallowed and ends as -1.
        e.printStackTrace()
    }
    return -1
}
