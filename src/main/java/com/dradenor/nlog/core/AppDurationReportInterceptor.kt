/*
 * Sends one kind of log line to its own endpoint: when the tracker is "zuoye" and the line is
 * named "app_time_duration", handle builds a URL from durationReportUrl and the header string,
 * passes the line to the Uploader and returns true. Every other line returns false. Before that, a
 * result from PatchProxy.proxy, using changeQuickRedirect, takes precedence over the body.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.nlog.utils.UrlUtil

class AppDurationReportInterceptor(private val durationReportUrl: String, private var uploader: Uploader) : ReportInterceptor {
    override fun handle(trackerName: String, reportUrl: String, headMap: Map<String, *>, headStr: String, lineMap: Map<String, *>, lineStr: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(trackerName, reportUrl, headMap, headStr, lineMap, lineStr), this, changeQuickRedirect, false, 15694,
                arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java, String::class.java, Map::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Both comparisons put the constant first, so a missing or non-string "name" in lineMap
        // fails the match instead of throwing.
        if ("zuoye" == trackerName && "app_time_duration" == lineMap["name"]) {
            //app_time_duration 单独上传
            val buildUrl = UrlUtil.buildUrl(durationReportUrl, headStr)
            uploader.uploadLogIgnoreResult(buildUrl, lineStr)
            return true
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
