package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import com.dradenor.camera.strategy.cameramode.ToWordCameraStrategy
import AppHolder.AppContextHolder

open class ToWordModeItem : ModeItem, Parcelable {
    /**
     * The tab name is an empty string, so this mode gets no tab label of its own.
     */
    constructor() : super("") {
        strategyClassName = ToWordCameraStrategy::class.java.getName()
        // modeType 13 matches modeCode "13".
        modeType = 13
        modeCode = "13"
        showTipBubble = true
        middleToastText = AppContextHolder.getApplication().getString(R.string.camera_base_to_word_middle_toast_text)
        selectedIconRes = R.drawable.camera_toword_mode_selected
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
