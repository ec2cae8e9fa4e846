package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import android.content.Intent
import com.dradenor.camera.R
import com.dradenor.camera.entity.cameramode.ToWordModeItem
import com.dradenor.camera.entity.cropconfig.BaseCropConfig
import app.camera.callback.AppConfigHolder
import app.camera.callback.CameraExtras
import app.camera.callback.CameraIntentBuilder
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
        // Opens the crop flow as soon as the mode is prepared, after the base preparation has run.
        AppConfigHolder.getInstance().adConfig.cameraHelper.openCrop(thisActivity,transferEntity)
    }

    override fun onPictureTakenBeforeCrop(
        thisActivity: Activity,
        transferEntity: TransferEntity,
        callBack: ActionCallback<String>?
    ) {
        super.onPictureTakenBeforeCrop(thisActivity, transferEntity, callBack)
        val cropConfig = BaseCropConfig()
        // Builds the crop screen intent from the global crop settings and this mode's options:
        // aspect ratio, auto crop, corner style and camera mode. The source, origin and extra data
        // are carried over from the entity.
        val builder = CameraIntentBuilder(thisActivity, false)
            .setImagePath(transferEntity.imagePath)
            .setCropOption(AppConfigHolder.getInstance().adConfig.settings.cropOption)
            .setCropSetting(AppConfigHolder.getInstance().adConfig.settings.cropSetting)
            .buildOptions()
            .setCropConfig(cropConfig)
            .setSource(transferEntity.source)
            .setCropMode(CameraExtras.toCropMode(modeItem.keepAspectRatio))
            .setFrom(transferEntity.from)
            .setAutoCrop(modeItem.autoCrop)
            .setCornerStyle(modeItem.showCorners.name)
            .setTitle(thisActivity.getString(R.string.camera_auto_image_text_navi_title))
            .setExtra(transferEntity.extra)
            .setCameraMode(modeItem.cameraMode)
        val i: Intent = builder.intent
        // The result comes back to the activity under request code 1002, so its result handling
        // has to check that same code.
        thisActivity.startActivityForResult(i, 1002)
    }
}
