/*
 * Sets up the camera mode run by FuseCameraStrategy, with the album, flash button, middle toast
 * and OCR flow turned on. The no-argument constructor passes the tab name from resources into the
 * String constructor, whose body applies these values after ModeItem's defaults.
 */
package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.FuseCameraStrategy

open class FuseModeItem : ModeItem, Parcelable {

    constructor() : this(AppContextHolder.application.resources.getString(R.string.camera_base_fuse_tab_name))

    constructor(modeName: String) : super(modeName) {
        this.strategyClassName = FuseCameraStrategy::class.java.name
        this.modeType = 5
        this.modeCode = "3"
        this.tabIconRes = R.drawable.icon_camera_mode_all_correct_normal
        this.enableAlbum = true
        this.middleToastText = AppContextHolder.application.getString(R.string.camera_base_fuse_middle_toast_text)
        this.showMiddleToast = true
        this.showFlashButton = true //展示闪光灯按钮
        this.useOcrFlow = true
    }
}
