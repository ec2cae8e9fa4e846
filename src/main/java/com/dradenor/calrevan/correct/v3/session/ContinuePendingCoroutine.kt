/*
 * Runs the controller's queue processing as a suspend block; any Exception sets recoveryFailed and
 * emits an error entry instead of escaping.
 */
package com.dradenor.calrevan.correct.v3.session

import kotlinx.coroutines.CoroutineScope

class ContinuePendingCoroutine(
    private val controller: V3CorrectBatchController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            controller.processQueue()
        } catch (e: Exception) {
            controller.recoveryFailed = true
            controller.emitErrorEntry("批改进度保存失败，请查看已完成结果或返回拍摄")
        }
    }
}
