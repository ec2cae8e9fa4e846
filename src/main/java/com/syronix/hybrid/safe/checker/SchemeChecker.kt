/*
 * Ends the checker chain as unblocked for any URL whose text does not start with http, and passes
 * the rest on to the next checker.
 */
package com.syronix.hybrid.safe.checker

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest
import com.syronix.hybrid.safe.SafeUrlCheckResponse

class SchemeChecker(callback: ISafeUrlCheckCallback) : ISafeUrlChecker(callback) {
    override fun check(request: SafeUrlCheckRequest) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    request
                ), this, changeQuickRedirect, false, 9056,
                arrayOf<Class<*>>(SafeUrlCheckRequest::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (request.requestUrl.startsWith("http")) {
            checkNext(request)
        } else {
            callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
