package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.PhotoBaseCameraStrategy

/**
 * 纯拍照模式
 */
open class PhotoBaseModeItem() : ModeItem(AppContextHolder.application.resources.getString(R.string.camera_base_photo_tab_name)), Parcelable {

    init {
        strategyClassName = PhotoBaseCameraStrategy::class.java.name
        // modeType 0 and modeCode "100" differ, so code that matches on modes must pick the
        // correct field.
        modeType = 0
        modeCode = "100"
        // The middle toast shows only in single-shot mode, and the flash button is hidden.
        showMiddleToastOnlyInSingleMode = true
        middleToastText = AppContextHolder.application.getString(R.string.camera_base_photo_middle_toast_text)
        showFlashButton = false
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
