/*
 * Handles a failed correction by turning its network error into a code, optionally waiting, then
 * emitting the failure reason.
 */
package com.dradenor.calrevan.correct.v3.session

import correction.CorrectionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RecoverFailureCoroutine(
    private val error: CorrectionManager.Failure,
    private val controller: V3CorrectBatchController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val code = CorrectSdkReporter.getErrorCode(error.netError)
        val exposedCount = CorrectSdkReporter.getTimeoutMillis(code)
        // A zero or negative value skips the wait.
        if (exposedCount > 0) {
            delay(exposedCount)
        }
        // Checked after the wait, so a controller destroyed meanwhile gets no error entry.
        if (!controller.destroyed) {
            controller.emitErrorEntry(error.reason)
        }
    }
}
