package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.EssayCorrectCameraStrategy

class EssayCorrectModeItem() : ModeItem(AppContextHolder.application.resources.getString(R.string.camera_base_essay_correct_tab_name)), Parcelable {

    init {
        // The mode is tied to its strategy by class name, so renaming or moving the strategy class
        // changes this value.
        strategyClassName = EssayCorrectCameraStrategy::class.java.name
        modeType = 16
        modeCode = "16"
        tabIconRes = R.drawable.camera_mode_essay_correction
        enableAlbum = true
        middleToastText = AppContextHolder.application.getString(R.string.camera_base_essay_correct_middle_toast_text)
        // Three photos with multi-select, unlike the single-photo default.
        maxPhotoSize = 3
        allowMultiSelect = true
        showFlashButton = true
        showMiddleToast = true
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
