/*
 * Acts as a gate in the safe-URL checker chain, ending the check early as unblocked when checking
 * is turned off or has no API URL.
 */
package com.syronix.hybrid.safe.checker

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.hybrid.safe.ISafeUrlCheckCallback
import com.syronix.hybrid.safe.ISafeUrlChecker
import com.syronix.hybrid.safe.SafeUrlCheckRequest
import com.syronix.hybrid.safe.SafeUrlCheckResponse
import com.syronix.hybrid.safe.SafeUrlCheckerConfig

class ConfigChecker(callback: ISafeUrlCheckCallback, private val config: SafeUrlCheckerConfig) :
    ISafeUrlChecker(callback) {
    override fun check(request: SafeUrlCheckRequest) {
        // When PatchProxy reports the call as supported, it has handled the request and no result
        // is sent from here.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    request
                ), this, changeQuickRedirect, false, 9045,
                arrayOf<Class<*>>(SafeUrlCheckRequest::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A disabled config or an empty apiUrl answers UnBlock right away and stops the chain; the
        // request moves to the next checker only when both are set.
        if (!config.isEnable || config.apiUrl.isEmpty()) {
            callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
        } else {
            checkNext(request)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
