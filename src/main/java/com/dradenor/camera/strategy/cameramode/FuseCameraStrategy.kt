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

    override fun onPictureTakenBeforeCrop(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)
        // runBlocking holds the calling thread until the bytes are loaded, so the listener below
        // always gets finished data.
        val imageData = runBlocking(Dispatchers.IO) {
            BitmapUtils.loadImageBytes(thisActivity, transferEntity.imagePath, AppConfigHolder.getInstance().imageConfig().maxWidth(), AppConfigHolder.getInstance().imageConfig().maxHeight(), modeItem.mosaicThresholdValueStr, AppConfigHolder.getInstance().imageConfig().quality())
        }
        // With no listener registered, the loaded bytes are dropped.
        AppConfigHolder.getInstance().callbacks().fuseImageListener()?.onFrame(thisActivity, imageData, transferEntity)
        // The activity finishes whether or not a listener consumed the frame.
        thisActivity.finish()
    }
}
