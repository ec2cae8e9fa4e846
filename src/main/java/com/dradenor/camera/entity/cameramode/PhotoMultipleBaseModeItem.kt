package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.PhotoMultipleBaseCameraStrategy
import app.camera.callback.AppConfigHolder

/**
 * 纯拍照多张模式
 */
open class PhotoMultipleBaseModeItem() : ModeItem(AppContextHolder.application.resources.getString(R.string.camera_base_photo_tab_name)), Parcelable {

    init {
        strategyClassName = PhotoMultipleBaseCameraStrategy::class.java.name
        // Same tab name as PhotoBaseModeItem, so the two can only be told apart by type, code or
        // strategy.
        modeType = 18
        modeCode = "18"
        showMiddleToastOnlyInSingleMode = true
        middleToastText = AppContextHolder.application.getString(R.string.camera_base_photo_middle_toast_text)
        showFlashButton = false
        // The photo limit comes from app config at construction rather than a fixed number.
        maxPhotoSize = AppConfigHolder.getInstance().cameraConfig.getFeatureConfig().cameraMultiTypeMaxPhotoSize
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
