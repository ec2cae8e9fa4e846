/*
 * After the base handling, compresses the captured image to the configured maximum size and JPEG
 * quality with its recorded rotation, passes the result to the host's fuse listener if one is set,
 * and closes the activity.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import com.dradenor.camera.entity.cameramode.FuseModeItem
import com.dradenor.camera.entity.TransferEntity
import app.media.BitmapUtils
import app.camera.callback.AppConfigHolder
import action.ActionCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class FuseCameraStrategy : SearchBaseCameraStrategy() {
    init {
        modeItem = FuseModeItem("")
    }

    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>?) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)
        // runBlocking holds the calling thread until compression ends, so the listener gets
        // finished data before finish() runs.
        val imageData = runBlocking(Dispatchers.IO) {
            BitmapUtils.compressImage(thisActivity, transferEntity.imagePath, AppConfigHolder.getInstance().config.correctMaxWidth(), AppConfigHolder.getInstance().config.correctMaxHeight(), transferEntity.rotation, AppConfigHolder.getInstance().config.jpegQuality())
        }
        AppConfigHolder.getInstance().config.callbackConfig.fuseImageListener?.onFrame(thisActivity, imageData, transferEntity)
        // Runs even when no listener is registered.
        thisActivity.finish()
    }
}
