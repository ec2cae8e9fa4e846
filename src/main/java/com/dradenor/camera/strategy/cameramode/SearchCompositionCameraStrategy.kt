/*
 * Runs the search composition mode on BaseCameraStrategy with a SearchCompositionModeItem. prepare
 * forwards the activity and transfer entity to the optional composition listener. startCapture
 * sends every capture to the crop activity, using config values read from AppConfigHolder.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import action.ActionCallback
import app.camera.callback.AppConfigHolder
import app.camera.callback.CameraModeUtil
import app.camera.callback.CropIntentBuilder
import com.dradenor.camera.entity.TransferEntity
import app.context.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.entity.cameramode.SearchCompositionModeItem

class SearchCompositionCameraStrategy : BaseCameraStrategy() {
    init {
        modeItem = SearchCompositionModeItem()
    }

    override fun prepare(activity: Activity, transferEntity: TransferEntity) {
        super.prepare(activity, transferEntity)
        AppConfigHolder.getInstance().config.callbackConfig.compositionListener?.onResult(
            activity,
            transferEntity
        )
    }

    /**
     * The base startCapture is not called here, so the only work is building the crop intent. Its
     * crop config is the inherited cropConfig property, and its hint text comes from the
     * crop_composition_subject string.
     */
    override fun startCapture(
        activity: Activity,
        transferEntity: TransferEntity,
        callBack: ActionCallback<String>
    ) {
        // The crop result comes back to the activity's onActivityResult under request code 1002;
        // needCrop is passed exactly as the mode item holds it.
        activity.startActivityForResult(
            CropIntentBuilder(
                activity,
                modeItem.cropActivity
            )
                .setImagePath(transferEntity.imagePath)
                .setCropOption(AppConfigHolder.getInstance().config.appConfig.cropOption)
                .setCropStyle(AppConfigHolder.getInstance().config.appConfig.cropStyle)
                .applyDefaults()
                .setCropConfig(cropConfig)
                .setFromCamera(transferEntity.isCamera)
                .setModeKey(CameraModeUtil.getModeKey(modeItem.modeType))
                .setRotation(transferEntity.rotation)
                .setNeedCrop(modeItem.needCrop)
                .setHintText(
                    AppContextHolder.appContext
                        .resources
                        .getString(R.string.crop_composition_subject)
                )
                .setModeName(modeItem.modeName)
                .setExtraInfo(transferEntity.unvarnishedJson)
                .setModeExtra(modeItem.modeExtra)
                .intent,
            1002
        )

    }

}
