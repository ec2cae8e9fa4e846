package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import action.ActionCallback
import com.dradenor.camera.entity.cameramode.WrongRetrainingAllModeItem
import app.camera.callback.AppConfigHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.jvm.internal.Ref
import com.dradenor.camera.entity.TransferEntity

class WrongRetrainingAllCameraStrategy : BaseCameraStrategy() {

    init {
        modeItem = WrongRetrainingAllModeItem()
    }

    /**
     * The strategy reports available once the mode's photo count has reached the item's maximum.
     */
    override fun isAvailable(): Boolean {
        return AppConfigHolder.getInstance().photoCounter()
                .getCount(modeItem.modeType) >= modeItem.maxPhotoSize
    }

    override fun startCapture(
            thisActivity: Activity,
            helper: TransferEntity,
            callback: ActionCallback<String>
    ) {
        // Capture type 0 takes the blocking path; any other type launches without waiting for the
        // result.
        if (helper.captureType == 0) {
            // Filled on the IO dispatcher, read after the blocking call returns
            val photoBytes = Ref.ObjectRef<ByteArray?>()
            // This call blocks the calling thread until the IO work finishes, so photoBytes is
            // filled before it is read.
            runBlocking(Dispatchers.IO) { CollectWrongCropCoroutine(photoBytes, thisActivity, helper, this@WrongRetrainingAllCameraStrategy).invoke() }
            // The picture goes to the wrong-question modes' frame listener, then the dismiss
            // listener, when set, is told.
            AppConfigHolder.getInstance().config.callbackConfig.hybridFrameResultListener?.onFrameCaptured(thisActivity, photoBytes.element, helper)
            AppConfigHolder.getInstance().config.dismissListener?.run {
                onDismiss()
            }
        } else {
            GlobalScope.launch { HandlePaperRetrainingCoroutine(helper, callback).invoke() }
        }
    }
}
