package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.strategy.cameramode.WrongCameraStrategy
import AppHolder.AppContextHolder

/**
 * 错题本模式
 */
open class WrongModeItem : ModeItem, Parcelable {
    constructor() : super(
        AppContextHolder.getApplication().resources.getString(R.string.camera_base_wrong_tab_name)
    ) {
        strategyClassName = WrongCameraStrategy::class.java.name
        // modeType 8 matches modeCode "8".
        modeType = 8
        modeCode = "8"

        middleToastText =
            AppContextHolder.getApplication().getString(R.string.camera_base_wrong_middle_toast_text)
        selectedIconRes = R.drawable.camera_wrong_mode_selected
        isTabVisible = true
        isTabSelectable = true

        autoCapture = true

        // 控制录入错题本入口的显示
        showWrongEntrance = AppConfigHolder.getInstance().cameraConfig.getFeatureConfig().showWrongEntranceInWrongMode
        showMiddleToast = true // 显示中间文案区域
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
