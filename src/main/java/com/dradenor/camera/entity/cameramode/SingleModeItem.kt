package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.strategy.cameramode.SingleCameraStrategy
import AppHolder.AppContextHolder

open class SingleModeItem : ModeItem, Parcelable {
    constructor() : super(
        AppContextHolder.getApplication().resources.getString(R.string.camera_base_single_tab_name)
    ) {
        strategyClassName = SingleCameraStrategy::class.java.getName()
        // modeType 1 matches modeCode "1"; change both together.
        modeType = 1
        modeCode = "1"
        showTipBubble = true
        middleToastText = AppContextHolder.getApplication().getString(R.string.camera_base_single_middle_toast_text)
        selectedIconRes = R.drawable.camera_single_mode_selected
        isTabVisible = true
        isTabSelectable = true
        showGuideLine = true // 显示引导线
        // 中间文案区域显示控制
        showMiddleToast = AppConfigHolder.getInstance().cameraConfig.getFeatureConfig().showMiddleToastOnlyInSingleMode
        // 新引导线显示控制
        showNewGuideLine = AppConfigHolder.getInstance().cameraConfig.getFeatureConfig().showNewGuideLineInSingleMode
        // This reads the global new guide line switch, while showNewGuideLine above comes from the
        // per-mode camera settings.
        isNewGuideLineEnabled = AppConfigHolder.getInstance().cameraConfig.isNewGuideLineEnabled()
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
