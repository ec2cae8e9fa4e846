/*
 * Saves the controller's current batch and throws if it is null.
 */
package com.dradenor.calrevan.correct.v3.session

class PersistBatch(private val controller: V3CorrectBatchController) {
    suspend fun run() {
        controller.store.save(requireNotNull(controller.batch))
    }
}
