/*
 * Hands the transfer entity's label to the callback on whatever dispatcher the caller is using.
 */
package com.dradenor.camera.strategy.cameramode

import app.camera2.TransferEntity
import action.ActionCallback

class InvokeCallbackCoroutine(
    private val callBack: ActionCallback<String>,
    private val transferEntity: TransferEntity
) {
    suspend operator fun invoke() {
        callBack.call(transferEntity.label)
    }
}
