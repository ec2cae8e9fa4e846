/*
 * Camera-mode strategy for the AI-English mode. It swaps in its own mode item when constructed. On
 * capture it launches that item's crop activity with an intent built from the transfer entity, the
 * host app config's crop settings and the mode's key, name and extras. The outcome comes back to
 * the activity as a result. prepare lets the base run first and then notifies the host listener.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import com.dradenor.camera.R
import com.dradenor.camera.entity.cameramode.SearchAiEnglishModeItem
import appcontext.AppContextHolder
import app.camera.callback.AppConfigHolder
import app.camera.callback.CameraModeUtil
import app.camera.callback.CropIntentBuilder
import com.dradenor.camera.entity.TransferEntity
import action.ActionCallback

class AIEnglishCameraStrategy : BaseCameraStrategy() {

    init {
        // The base init has already written its class name, placeholder name and type onto the
        // default item, so those values stay on the discarded item and not on this one.
        modeItem = SearchAiEnglishModeItem()
    }

    override fun startCapture(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>) {
        // Request code 1002 tags this crop result for the activity's result handling. cropConfig
        // is the base's default instance unless a caller has replaced it.
        thisActivity.startActivityForResult(CropIntentBuilder(thisActivity, modeItem.cropActivity)
            .setSource(transferEntity.source)
            .setCropOption(AppConfigHolder.getInstance().config.appConfig.cropOption)
            .setCropStyle(AppConfigHolder.getInstance().config.appConfig.cropStyle)
            .applyDefaults()
            .setCropConfig(cropConfig)
            .setRefer(transferEntity.referer)
            .setModeKey(CameraModeUtil.getModeKey(modeItem.modeType))
            .setExtraInfo(transferEntity.unvarnishedJson)
            .setTitle(AppContextHolder.application.getString(R.string.camera_app_ai_english_name))
            .setModeName(modeItem.modeName)
            .setModeExtra(modeItem.modeExtra)
            .intent, 1002)
    }

    override fun prepare(thisActivity: Activity, transferEntity: TransferEntity) {
        super.prepare(thisActivity, transferEntity)
        // Runs after the base prepare, so the host's AI-English listener sees any state the base set
        // up.
        AppConfigHolder.getInstance().config.callbackConfig.aiEnglishListener?.onResult(thisActivity, transferEntity)
    }
}
