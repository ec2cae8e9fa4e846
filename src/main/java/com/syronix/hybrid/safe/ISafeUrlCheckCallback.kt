package com.syronix.hybrid.safe

/** Gets the verdict of a URL check: block, let through, or the check failed. */
abstract class ISafeUrlCheckCallback {
    internal abstract fun onCheckResult(response: SafeUrlCheckResponse)
}
