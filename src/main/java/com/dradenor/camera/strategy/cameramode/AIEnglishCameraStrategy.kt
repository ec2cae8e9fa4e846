package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import com.dradenor.camera.R
import com.dradenor.camera.entity.cameramode.SearchAiEnglishModeItem
import appcontext.AppContextHolder
import app.camera.callback.AppConfigHolder
import callback.AdConfigHolder
import callback.IntentBuilder
import com.dradenor.camera.entity.TransferEntity
import action.ActionCallback

class AIEnglishCameraStrategy : BaseCameraStrategy() {

    init {
        // Replaces the default mode item built by the base init, so modeId, pageType and logTag
        // come from the AI English mode.
        modeItem = SearchAiEnglishModeItem()
    }

    override fun startCapture(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>) {
        // The result comes back through onActivityResult with request code 1002; callBack is not
        // invoked here.
        thisActivity.startActivityForResult(IntentBuilder(thisActivity, modeItem.pageType)
            .fromType(transferEntity.fromType)
            .userParams(AppConfigHolder.getInstance().getCommonConfig().getUserParams())
            .appParams(AppConfigHolder.getInstance().getCommonConfig().getAppParams())
            .withDefaultOptions()
            .cropConfig(cropConfig)
            .refer(transferEntity.refer)
            .adConfig(AdConfigHolder.getAdConfig(modeItem.modeType))
            .extraData(transferEntity.extraData)
            .logTag(modeItem.logTag)
            .title(AppContextHolder.application.getString(R.string.camera_app_ai_english_name))
            .searchMode(modeItem.searchMode.name)
            .logId(transferEntity.logId)
            .extraConfig(modeItem.extraConfig)
            .intent, 1002)
    }

    override fun prepare(thisActivity: Activity, transferEntity: TransferEntity?) {
        super.prepare(thisActivity, transferEntity)
        // Runs after the base prepare, so the app-level callback sees any state the base set up.
        AppConfigHolder.getInstance().getCameraCallback().onPrepare(thisActivity, transferEntity)
    }
}
