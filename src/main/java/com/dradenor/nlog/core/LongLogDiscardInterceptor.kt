/*
 * Discards over-long log lines. handle compares the line's length with a limit of sendMaxLength
 * times 1024 characters; at or above it, handle calls handleLogDot and returns true, and shorter
 * lines return false. handleLogDot collects the name, length and key list. It throws in debug
 * builds; otherwise it reports an NLogTooLong statistic and records the full line through
 * LogRecorder. Both methods defer to PatchProxy.proxy first.
 */
package com.dradenor.nlog.core

import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.baidu.homework.base.AppContext
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.nlog.utils.LogRecorder

/**
 * 超长日志丢掉。
 */
class LongLogDiscardInterceptor(private val sendMaxLength: Int) : ReportInterceptor {
    override fun handle(trackerName: String, reportUrl: String, headMap: Map<String, *>, headStr: String, lineMap: Map<String, *>, lineStr: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(trackerName, reportUrl, headMap, headStr, lineMap, lineStr), this, changeQuickRedirect, false, 15708,
                arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java, String::class.java, Map::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The limit counts characters and includes the boundary: with sendMaxLength 64 the cutoff
        // is 65536, so a line of exactly 65536 characters is discarded.
        if (lineStr.length >= sendMaxLength * 1024) {
            handleLogDot(lineStr, lineMap)//超长日志打点
            return true
        }
        return false
    }

    //处理超长日志打点
    private fun handleLogDot(lineStr: String, lineMap: Map<String, *>) {
        if (PatchProxy.proxy(arrayOf(lineStr, lineMap), this, changeQuickRedirect, false, 15709,
                        arrayOf<Class<*>>(String::class.java, Map::class.java), Void.TYPE).isSupported) {
            return
        }
        val logLenght = lineStr.length
        val logName = lineMap["name"] as String?
        val logDesc = TextUtils.join(",", lineMap.keys)
        if (AppContext.isDebug()) {
            throw RuntimeException("ContentTooLong Exception:name:$logName, length:$logLenght, logDesc:$logDesc")
        }
        // logName falls back to an empty string when lineMap has no name, and the length is passed
        // as a string.
        Statistics.onNlogStatEventWithPercent("NLogTooLong", 100, "logName", logName ?: "", "logLength", "" + logLenght, "logDesc", logDesc)
        LogRecorder.getInstance().record("NLogTooLong", logName ?: "", lineStr)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
