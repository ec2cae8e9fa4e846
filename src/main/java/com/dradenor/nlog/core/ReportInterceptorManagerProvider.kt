/*
 * Builds a ReportInterceptorManager from the current settings each time it is invoked. A long-log
 * discard interceptor always comes first, then a duration interceptor if a report URL exists, then
 * an instant-post interceptor if an instant upload URL is set.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ReportInterceptorManagerProvider : () -> ReportInterceptorManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): ReportInterceptorManager {
        // If PatchProxy reports this call as supported, its result is returned instead of building
        // a manager.
        val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 15851, arrayOfNulls<Class<*>>(0), ReportInterceptorManager::class.java)
        return if (result.isSupported) {
            result.result as ReportInterceptorManager
        } else {
            val list = mutableListOf<ReportInterceptor>()
            // The length limit falls back to 100 when sendMaxLength has no configured integer.
            list.add(
                    LongLogDiscardInterceptor(
                            NLog.getInteger("sendMaxLength")
                                    ?: 100
                    )
            )

            StorageExt.reportUrl?.also {
                list.add(AppDurationReportInterceptor(it, NStorage.uploader))
            }

            if (NStorage.instantUploadUrl.isNotEmpty()) {
                list.add(InstantPostLogInterceptor(NStorage.instantUploadUrl, NStorage.uploader))
            }
            ReportInterceptorManager(list)
        }
    }
}
