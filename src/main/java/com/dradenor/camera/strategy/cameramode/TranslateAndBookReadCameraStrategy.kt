/*
 * Handles the translate-and-read mode: after base handling, the captured image is compressed to
 * the configured translate width and height, using the transfer's rotation and the configured JPEG
 * quality, and the resulting data goes to the translate listener.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import com.dradenor.camera.entity.cameramode.TranslateAndReadModeItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.entity.TransferEntity
import action.ActionCallback
import app.media.BitmapUtils

/**
 * 翻译+听读模式
 */
class TranslateAndBookReadCameraStrategy : BaseCameraStrategy() {

    init {
        modeItem = TranslateAndReadModeItem()
    }

    override fun onPictureTakenBeforeCrop(
        thisActivity: Activity,
        transferEntity: TransferEntity,
        callBack: ActionCallback<String>?
    ) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)
        // runBlocking makes the calling thread wait for the IO work, so the listener is called on
        // that same thread only after compression has finished.
        val imageData = runBlocking(Dispatchers.IO) {
            BitmapUtils.compressImage(
                thisActivity,
                transferEntity.imagePath,
                AppConfigHolder.getInstance().config.translateImageWidth(),
                AppConfigHolder.getInstance().config.translateImageHeight(),
                transferEntity.rotation,
                AppConfigHolder.getInstance().config.jpegQuality()
            )
        }
        AppConfigHolder.getInstance().config.callbackConfig.translateResultListener?.onFrameCaptured(thisActivity, imageData, transferEntity)
    }
}
