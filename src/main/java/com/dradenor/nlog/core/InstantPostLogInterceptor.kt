/*
 * Uploads every log line at once to instantUploadUrl, with the header string merged into the URL
 * by UrlUtil.buildUrl, and then returns false. A result from PatchProxy.proxy takes precedence
 * over this body.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.nlog.utils.UrlUtil

/**
 * 立即上报
 */
class InstantPostLogInterceptor(private val instantUploadUrl: String, private val uploader: Uploader) : ReportInterceptor {
    override fun handle(trackerName: String, reportUrl: String, headMap: Map<String, *>, headStr: String, lineMap: Map<String, *>, lineStr: String): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(trackerName, reportUrl, headMap, headStr, lineMap, lineStr), this, changeQuickRedirect, false, 15702,
                arrayOf<Class<*>>(String::class.java, String::class.java, Map::class.java, String::class.java, Map::class.java, String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val buildUrl = UrlUtil.buildUrl(instantUploadUrl, headStr)
        uploader.instantUploadLog(buildUrl, lineStr)
        // False comes back even after the upload has started. The duration interceptor, by
        // contrast, returns true after its own upload.
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
