/*
 * Camera strategy for the correct-all mode. At capture time the transfer entity's docMode chooses
 * between a single-frame crop and a multi-picture crop. The single path runs its crop coroutine to
 * completion, passes the resulting frame bytes to the host's event listener and then finishes the
 * activity. The multi path launches its coroutine in the background and returns at once, leaving
 * results to that coroutine and the callback. Availability compares the host camera config's value
 * for the mode code with the item's minimum.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import com.dradenor.camera.entity.cameramode.CorrectAllModeItem
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import action.ActionCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CorrectAllCameraStrategy : BaseCameraStrategy() {
    init {
        // Replaces the default item, so modeCode and minConfigValue in isAvailable come from this
        // item.
        modeItem = CorrectAllModeItem()
    }

    override fun startCapture(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>) {
        super.startCapture(thisActivity, transferEntity, callBack)
        // Only docMode 1 takes the multi-picture path; for example 0 or 2 goes to singleCrop.
        if (transferEntity.docMode != 1) {
            singleCrop(thisActivity, transferEntity, callBack)
        } else {
            manyCrop(thisActivity, transferEntity, callBack)
        }
    }

    override fun isAvailable(): Boolean {
        val config = AppConfigHolder.getInstance().cameraConfig
        // Unavailable when the host's configured value (its version) for this mode is below the item's minimum;
        // equal passes.
        if (config.getValue(modeItem.modeCode) < modeItem.minConfigValue) {
            return false
        }
        return true
    }

    private fun singleCrop(activity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>) {
        // The base startCapture was already called in startCapture, so on this path it runs twice.
        super.startCapture(activity, transferEntity, callBack)
        // filled in by the crop coroutine before the listener is notified
        val frame = Ref.ObjectRef<ByteArray?>()
        // Blocks the calling thread until the crop coroutine on the IO dispatcher returns.
        runBlocking(Dispatchers.IO) {
            SingleCropCoroutine(frame, activity, transferEntity, this@CorrectAllCameraStrategy).invoke()
        }

        // frame.element may still be null if the coroutine set nothing; the listener receives it
        // as is, and then the activity is closed.
        AppConfigHolder.getInstance().config.callbackConfig.eventListener?.onFrame(activity, frame.element, transferEntity)
        activity.finish()
    }

    private fun manyCrop(activity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>) {
        super.startCapture(activity, transferEntity, callBack)
        // Not tied to the activity's lifecycle; startCapture returns before cropping finishes, and
        // results go through callBack.
        GlobalScope.launch {
            ManyPictureCropCoroutine(transferEntity, callBack).invoke()
        }
    }
}
