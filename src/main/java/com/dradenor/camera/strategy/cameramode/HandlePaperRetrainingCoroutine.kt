/*
 * Runs the orientation-fixing step on the IO dispatcher, then reports the entity's label to the
 * callback on the Main dispatcher.
 */
package com.dradenor.camera.strategy.cameramode

import action.ActionCallback
import com.dradenor.camera.entity.TransferEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HandlePaperRetrainingCoroutine(
    private val transferEntity: TransferEntity,
    private val callBack: ActionCallback<String>
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { SendTransferEntityCoroutine(transferEntity).invoke() }
        // Starts only after the IO block returns, because withContext suspends until its block
        // completes.
        withContext(Dispatchers.Main) { InvokeCallbackCoroutine(callBack, transferEntity).invoke() }
    }
}
