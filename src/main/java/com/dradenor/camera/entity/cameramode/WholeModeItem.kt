package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.strategy.cameramode.WholeCameraStrategy
import AppHolder.AppContextHolder

/**
 * 整页搜题
 */
open class WholeModeItem : ModeItem, Parcelable {

    constructor() : super(
        AppContextHolder.getApplication().resources.getString(R.string.camera_base_whole_tab_name)
    ) {
        strategyClassName = WholeCameraStrategy::class.java.getName()
        // modeType 2 matches modeCode "2".
        modeType = 2
        modeCode = "2"
        middleToastText =
            AppContextHolder.getApplication().getString(R.string.camera_base_whole_middle_toast_text)
        selectedIconRes = R.drawable.camera_whole_mode_selected
        isTabVisible = true
        isTabSelectable = true
        showGuideLine = true // 显示引导线

        // 中间文案区域显示控制
        showMiddleToast = AppConfigHolder.getInstance().cameraConfig.getFeatureConfig().showMiddleToastOnlyInSingleMode
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
