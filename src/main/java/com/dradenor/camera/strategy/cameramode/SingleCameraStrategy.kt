/*
 * Runs the single crop mode on SearchBaseCameraStrategy with a SingleModeItem. prepare passes the
 * activity and transfer entity to the optional hybrid frame result listener. startCapture runs the
 * parent's capture step and builds a crop intent. It then primes the AI crop helper with the same
 * image, rotation, source label and timestamp, and finally opens the crop activity for a result.
 */
package com.dradenor.camera.strategy.cameramode

import android.annotation.SuppressLint
import android.app.Activity
import action.ActionCallback
import app.camera.callback.AppConfigHolder
import app.camera.callback.CameraModeUtil
import app.camera.callback.CropIntentBuilder
import com.dradenor.camera.entity.TransferEntity
import app.media.AICropLauncher
import com.dradenor.camera.entity.cameramode.SingleModeItem
import com.dradenor.camera.entity.cropconfig.BaseCropConfig
import com.dradenor.camera.entity.cropconfig.SingleCropConfig

@SuppressLint("ParcelCreator")
class SingleCameraStrategy : SearchBaseCameraStrategy() {
    init {
        modeItem = SingleModeItem()
    }

    override fun prepare(activity: Activity, transferEntity: TransferEntity) {
        super.prepare(activity, transferEntity)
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
        super.startCapture(activity, transferEntity, callBack)
        val cropConfig = BaseCropConfig()
        cropConfig.autoCrop = true
        // A single timestamp is taken so that the intent's take-picture time and the helper's
        // initCrop call carry the same value.
        val time = System.currentTimeMillis()
        val intent = CropIntentBuilder(activity, modeItem.cropActivity)
            .setImagePath(transferEntity.imagePath)
            .setCropOption(AppConfigHolder.getInstance().config.appConfig.cropOption)
            .setCropStyle(AppConfigHolder.getInstance().config.appConfig.cropStyle)
            .applyDefaults()
            .setCropConfig(cropConfig)
            .setFromCamera(transferEntity.isCamera)
            .setModeKey(CameraModeUtil.getModeKey(modeItem.modeType))
            .setRotation(transferEntity.rotation)
            .setDegree(transferEntity.rotation)
            .setCropFrom(if (transferEntity.isCamera) "pictureTaken" else "gallery")
            .setTakePictureTime(time)
            .setNeedCrop(modeItem.needCrop)
            .setModeName(modeItem.modeName)
            .setExtraInfo(transferEntity.unvarnishedJson)
            .setCropConfig(SingleCropConfig())
            .setModeExtra(modeItem.modeExtra)
            .intent
        // The source label is worked out the same way here as in setCropFrom: a camera shot gives
        // "pictureTaken" and a gallery pick gives "gallery". When no helper is set, this call is
        // skipped and the crop activity still opens.
        AICropLauncher.helper?.initCrop(activity, transferEntity.imagePath, transferEntity.rotation, if (transferEntity.isCamera) "pictureTaken" else "gallery", time)
        activity.startActivityForResult(intent, 1002)
    }
}
