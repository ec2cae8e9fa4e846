/*
 * Runs the picture-search-all camera mode on top of BaseCameraStrategy, using a
 * PicSearchAllModeItem as its mode item. prepare passes the activity and transfer entity to the
 * hybrid frame result listener's onResult. startCapture then takes one of two paths. For capture
 * type 0 it reads the saved image into memory, hands the bytes to that same listener and closes
 * the activity. For any other type it opens the crop activity for a result, with both paths
 * reading listeners and crop settings from the AppConfigHolder singleton.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import action.ActionCallback
import app.camera.callback.AppConfigHolder
import app.camera.callback.CameraModeUtil
import app.camera.callback.CropIntentBuilder
import com.dradenor.camera.entity.TransferEntity
import com.dradenor.camera.entity.cameramode.PicSearchAllModeItem
import com.dradenor.camera.entity.cropconfig.BaseCropConfig
import com.dradenor.camera.entity.cropconfig.SingleCropConfig
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class PicSearchAllCameraStrategy : BaseCameraStrategy() {
    init {
        modeItem = PicSearchAllModeItem()
    }


    override fun prepare(activity: Activity, transferEntity: TransferEntity) {
        super.prepare(activity, transferEntity)
        // The listener is optional; when it is null the call is skipped and prepare does only the
        // base work.
        AppConfigHolder.getInstance().config.callbackConfig.hybridFrameResultListener?.onResult(
            activity,
            transferEntity
        )
    }

    override fun startCapture(
        activity: Activity,
        transferEntity: TransferEntity,
        callBack: ActionCallback<String>
    ) {
        // Capture type 0 hands the picture straight to the listener; any other type goes through cropping.
        if (transferEntity.captureType == 0) {
            super.startCapture(activity, transferEntity, callBack)
            var bytes: ByteArray? = null
            // runBlocking holds the calling thread until the read on the IO dispatcher finishes,
            // so bytes is filled before the listener gets it; a read failure throws out of
            // startCapture.
            runBlocking(Dispatchers.IO) {
                bytes = File(transferEntity.imagePath).readBytes()
            }
            AppConfigHolder.getInstance().config.callbackConfig.hybridFrameResultListener?.onFrameCaptured(
                activity,
                bytes,
                transferEntity
            )
            activity.finish()
        } else {
            // Set before the builder runs so setNeedCrop below writes true into the intent; the
            // flag stays set on the mode item afterwards.
            modeItem.needCrop = true
            activity.startActivityForResult(
                CropIntentBuilder(activity, modeItem.cropActivity)
                    .setImagePath(transferEntity.imagePath)
                    .setCropOption(AppConfigHolder.getInstance().config.appConfig.cropOption)
                    .setCropStyle(AppConfigHolder.getInstance().config.appConfig.cropStyle)
                    .applyDefaults()
                    .setCropConfig(BaseCropConfig().apply {
                        autoCrop = true
                    })
                    .setFromCamera(transferEntity.isCamera)
                    .setModeKey(CameraModeUtil.getModeKey(modeItem.modeType))
                    .setRotation(transferEntity.rotation)
                    .setNeedCrop(modeItem.needCrop)
                    .setModeName(modeItem.modeName)
                    .setExtraInfo(transferEntity.unvarnishedJson)
                    .setCropConfig(SingleCropConfig())
                    .setModeExtra(modeItem.modeExtra)
                    .intent,
                1002
            )
        }

    }

}
