/*
 * Fixes the saved image's orientation on the IO dispatcher, then reports its path to the callback
 * on the main dispatcher.
 */
package com.dradenor.camera.strategy.cameramode

import action.ActionCallback
import com.dradenor.camera.entity.TransferEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ManyPictureCropCoroutine(private val transferEntity: TransferEntity,private val callBack: ActionCallback<String>) {

    suspend operator fun invoke() {

        withContext(Dispatchers.IO) {
            ManyPictureUploadCoroutine(transferEntity).invoke()
        }

        // withContext suspends until the IO step finishes, so the callback always gets the path
        // after the orientation pass.
        withContext(Dispatchers.Main) {
            ManyPictureCallbackCoroutine(callBack,transferEntity).invoke()
        }

    }





}
