/*
 * Handles the to-word mode: preparing the mode also passes the activity and transfer data to the
 * host's to-word listener, and a captured or picked picture is sent to the mode item's crop
 * activity. The crop intent combines app-wide crop settings, a fresh default crop config and the
 * mode item's aspect, auto-crop and corner settings, and is started for a result so the host
 * activity receives the cropped outcome.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import android.content.Intent
import com.dradenor.camera.R
import com.dradenor.camera.entity.cameramode.ToWordModeItem
import com.dradenor.camera.entity.cropconfig.BaseCropConfig
import app.camera.callback.AppConfigHolder
import app.camera.callback.CameraExtras
import app.camera.callback.CameraModeUtil
import app.camera.callback.CropIntentBuilder
import com.dradenor.camera.entity.TransferEntity
import action.ActionCallback

/**
 * 文本重构
 */
class ToWordCameraStrategy : BaseCameraStrategy(){
    init {
        modeItem = ToWordModeItem()
    }

    override fun prepare(thisActivity: Activity, transferEntity: TransferEntity) {
        super.prepare(thisActivity, transferEntity)
        // Opens the crop flow as soon as the mode is prepared, after the base preparation has run:
        // the host's to-word listener opens it.
        AppConfigHolder.getInstance().config.callbackConfig.toWordListener?.onResult(thisActivity, transferEntity)
    }

    override fun onPictureTakenBeforeCrop(
        thisActivity: Activity,
        transferEntity: TransferEntity,
        callBack: ActionCallback<String>?
    ) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)
        val cropConfig = BaseCropConfig()
        val builder = CropIntentBuilder(thisActivity, modeItem.cropActivity)
            .setImagePath(transferEntity.imagePath)
            .setCropOption(AppConfigHolder.getInstance().config.appConfig.cropOption)
            .setCropStyle(AppConfigHolder.getInstance().config.appConfig.cropStyle)
            .applyDefaults()
            .setCropConfig(cropConfig)
            .setSource(transferEntity.source)
            .setCropMode(CameraExtras.toCropMode(modeItem.keepAspectRatio))
            .setCropFrom(if (transferEntity.isCamera) "pictureTaken" else "gallery")
            .setAutoCrop(modeItem.autoCrop)
            .setCornerStyle(modeItem.showCorners.name)
            .setTitle(thisActivity.getString(R.string.camera_auto_image_text_navi_title))
            .setExtraInfo(transferEntity.unvarnishedJson)
            .setModeKey(CameraModeUtil.getModeKey(modeItem.modeType))
        val i: Intent = builder.intent
        // The activity's result handler must match request code 1002 to pick up the crop result.
        thisActivity.startActivityForResult(i, 1002)
    }
}
