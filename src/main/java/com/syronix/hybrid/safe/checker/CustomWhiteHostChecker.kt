/*
 * Lets https URLs whose host matches an entry in a fixed allow list end the checker chain as
 * unblocked, and forwards every other URL to the next checker.
 */
package com.syronix.hybrid.safe.checker

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest
import com.syronix.hybrid.safe.SafeUrlCheckResponse
import com.syronix.hybrid.safe.SafeUrlUtil

class CustomWhiteHostChecker(private val hostList: Array<String>, callback: ISafeUrlCheckCallback) :
    ISafeUrlChecker(callback) {
    override fun check(request: SafeUrlCheckRequest) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    request
                ), this, changeQuickRedirect, false, 9046,
                arrayOf<Class<*>>(SafeUrlCheckRequest::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (!request.requestUrl.startsWith("https://")) {
            checkNext(request)
            return
        }
        val host = SafeUrlUtil.getHost(request.requestUrl)
        // The first entry for which the host is that domain or one of its subdomains ends the
        // chain with UnBlock, so later entries are not checked.
        for (s in hostList) {
            if (SafeUrlUtil.isDomainOrSubdomain(
                    host,
                    s
                )
            ) {
                callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
                return
            }
        }
        // No entry matched, or the list is empty, so the decision is left to the rest of the
        // chain.
        checkNext(request)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
