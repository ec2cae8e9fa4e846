/*
 * Builds the writing camera mode item, setting its strategy class, mode numbers, icon, middle
 * toast text, automatic capture and tab flags over the ModeItem base.
 */
package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import com.dradenor.camera.strategy.cameramode.WritingCameraStrategy
import AppHolder.AppContextHolder

/**
 * 作文模式
 */
open class WritingModeItem(modeName: String) : ModeItem(modeName), Parcelable {
    constructor() : this(AppContextHolder.getApplication().resources.getString(R.string.camera_base_writing_tab_name))
    /**
     * Runs for both constructors after ModeItem(modeName), so a name passed in stays and every
     * other field gets the same value.
     */
    init {
        strategyClassName = WritingCameraStrategy::class.java.getName()
        // modeType 6 matches modeCode "6", and capture is automatic.
        modeType = 6
        modeCode = "6"
        selectedIconRes = R.drawable.camera_writing_mode_selected
        autoCapture = true
        middleToastText =
            AppContextHolder.getApplication().getString(R.string.camera_base_writing_middle_toast_text)
        isTabVisible = true
        isTabSelectable = true
        showGuideLine = true // 显示引导线
    }
}
