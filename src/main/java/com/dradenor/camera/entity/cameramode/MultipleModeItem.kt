package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.MultipleCameraStrategy

/**
 * Photo limit of 20 with album multi-select, and the OCR flow runs after capture.
 */
open class MultipleModeItem() : ModeItem(AppContextHolder.application.resources.getString(R.string.camera_base_multiple_tab_name)), Parcelable {

    init {
        strategyClassName = MultipleCameraStrategy::class.java.name
        modeType = 4
        modeCode = "4"
        // Uses the same drawable that CorrectAllModeItem shows when selected.
        tabIconRes = R.drawable.camera_all_type_correct_selected
        enableAlbum = true
        middleToastText = AppContextHolder.application.getString(R.string.camera_base_multiple_middle_toast_text)
        maxPhotoSize = 20
        allowMultiSelect = true
        showFlashButton = true
        showMiddleToast = true

        useOcrFlow = true
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
