package com.syronix.hybrid.safe

/**
 * One link of the URL check chain: it answers the callback itself or hands the request on to the
 * next checker; at the chain's end the URL is let through.
 */
abstract class ISafeUrlChecker(protected val callback: ISafeUrlCheckCallback) {

    var next: ISafeUrlChecker? = null

    abstract fun check(request: SafeUrlCheckRequest)

    protected fun checkNext(request: SafeUrlCheckRequest) {
        val nextChecker = next
        if (nextChecker != null) {
            nextChecker.check(request)
        } else {
            callback.onCheckResult(SafeUrlCheckResponse.UnBlock(request))
        }
    }
}
