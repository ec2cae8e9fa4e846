/*
 * Passes every request on to the next checker, then records its URL in LRUReportCache for one-time
 * reporting.
 */
package com.syronix.hybrid.safe.checker

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest

class HeadChecker(callback: ISafeUrlCheckCallback) : ISafeUrlChecker(callback) {
    override fun check(request: SafeUrlCheckRequest) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    request
                ), this, changeQuickRedirect, false, 9047,
                arrayOf<Class<*>>(SafeUrlCheckRequest::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // checkNext is called before the cache step, so reporting never changes which checker
        // answers.
        checkNext(request)

        // runCatching swallows any throwable from the cache or its report handler, so reporting
        // failures never reach the caller.
        kotlin.runCatching {
            LRUReportCache.checkInCache(request.requestUrl)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
