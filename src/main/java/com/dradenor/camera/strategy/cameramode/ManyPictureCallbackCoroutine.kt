/*
 * Passes the entity's image path to the string callback without switching threads, so the caller
 * picks the dispatcher.
 */
package com.dradenor.camera.strategy.cameramode

import action.ActionCallback
import com.dradenor.camera.entity.TransferEntity

internal class ManyPictureCallbackCoroutine(private val callBack: ActionCallback<String>,private val transferEntity: TransferEntity) {

    suspend operator fun invoke() {
        callBack.call(transferEntity.imagePath)
    }


}
