package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import action.ActionCallback
import com.dradenor.camera.entity.TransferEntity

/**
 * The steps of a camera mode that the camera screen calls in turn: prepare once the screen has a
 * picture, startCapture when the shutter is pressed, onPictureTakenBeforeCrop before the picture
 * goes to cropping. Each step does nothing here; a mode's strategy overrides the steps it uses.
 */
abstract class AbsCameraStrategy {

    open fun prepare(thisActivity: Activity, transferEntity: TransferEntity) {
    }

    open fun startCapture(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>) {
    }

    open fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callback: ActionCallback<String>?) {
    }

    /** True once the mode holds as many photos as it takes; a mode without a limit never is full. */
    open fun canTakeMore(): Boolean {
        return false
    }
}
