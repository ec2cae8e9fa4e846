package com.dradenor.parent.utils

/**
 * The passport page's login-step report: each step goes to PerfMonitor's login report (the
 * LOGIN_PERF event), as the one-key login (SytaRexAuthCoroutine) reports its steps there.
 */
object LoginReporter {
    fun report(type: String, loginState: String?, ext: String, from: String) {
        PerfMonitor.reportLoginPerf(type, loginState, ext, from)
    }
}
