package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import com.dradenor.camera.strategy.cameramode.TakePaperCameraStrategy
import AppHolder.AppContextHolder

open class TakePaperModeItem : ModeItem, Parcelable {
    constructor() : super(
        AppContextHolder.getApplication().resources.getString(R.string.camera_base_take_paper_tab_name)
    ) {
        strategyClassName = TakePaperCameraStrategy::class.java.getName()
        // modeType 14 matches modeCode "14"; keep the two in step.
        modeType = 14
        modeCode = "14"
        autoCapture = true
        showMiddleToast = true
        middleToastText = AppContextHolder.getApplication().getString(R.string.camera_base_take_paper_middle_toast_text)
        selectedIconRes = R.drawable.camera_papers_mode_selected
        // Up to 20 photos can be taken in this mode, captured automatically.
        maxPhotoSize = 20
        isTabVisible = true
        isTabSelectable = true
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
