package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.ScanCameraStrategy

open class ScanModeItem() : ModeItem(AppContextHolder.application.resources.getString(R.string.camera_base_scan_tab_name)), Parcelable {

    /**
     * modeType 3 and modeCode "5" differ. There is no middle toast, guide line or album, but flash
     * stays on.
     */
    init {
        strategyClassName = ScanCameraStrategy::class.java.name
        modeType = 3
        modeCode = "5"
        tabIconRes = 0
        enableAlbum = false
        middleToastText = ""
        showMiddleToast = false
        // Only has an effect if the middle toast is enabled, and it is off here.
        showMiddleToastOnlyInSingleMode = true
        showGuideLine = false
        showFlashButton = true
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
