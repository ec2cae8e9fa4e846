package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import com.dradenor.camera.strategy.cameramode.SearchCompositionCameraStrategy
import AppHolder.AppContextHolder

open class SearchCompositionModeItem : ModeItem, Parcelable {
    constructor() : super(
        AppContextHolder.getApplication().resources.getString(R.string.camera_base_search_composition_tab_name)
    ) {
        strategyClassName = SearchCompositionCameraStrategy::class.java.name
        // modeType and modeCode carry the same number, 12 and "12", so keep them in step when either
        // changes.
        modeType = 12
        modeCode = "12"
        // The tab bar shows a tip bubble for this mode and a guide line over the preview.
        showTipBubble = true
        selectedIconRes = R.drawable.camera_composition_mode_selected
        middleToastText = AppContextHolder.getApplication().getString(R.string.camera_base_search_composition_middle_toast_text)
        isTabVisible = true
        isTabSelectable = true
        showGuideLine = true // 显示引导线
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
