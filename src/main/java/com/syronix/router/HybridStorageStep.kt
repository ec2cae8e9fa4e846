package com.syronix.router

import com.syronix.hybrid.util.HybridCrashReporter
import com.dradenor.infra.step.StepRecorder

/**
 * Records storage steps and reports them together with a router exception.
 */
object HybridStorageStep {
    @JvmStatic
    val stepRecorder = StepRecorder()

    @JvmStatic
    fun report(e: Throwable? = null, event: String) {
        // The recorded steps become the exception message; a given cause is kept as the wrapped
        // cause.
        val report = if (e != null) {
            RuntimeException(stepRecorder.toString(), e)
        } else {
            RuntimeException(stepRecorder.toString())
        }
        HybridCrashReporter.reportRouterException(report, event)
    }
}
