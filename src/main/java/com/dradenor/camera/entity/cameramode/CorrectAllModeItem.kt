/*
 * Sets up a camera mode run by CorrectAllCameraStrategy, with mode type 9, the result page on, the
 * album off and up to 20 crops. The init block runs after ModeItem's String constructor has
 * finished, so its values replace the base defaults. The tip URLs and the crop-guide switch are
 * read from AppConfigHolder each time an instance is built.
 */
package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.CorrectAllCameraStrategy
import app.camera.callback.AppConfigHolder

open class CorrectAllModeItem() : ModeItem(AppContextHolder.application.resources.getString(R.string.camera_base_fuse_tab_name)), Parcelable {

    init {
        strategyClassName = CorrectAllCameraStrategy::class.java.name
        modeType = 9
        modeCode = "9"
        tabIconRes = 0
        normalIconRes = R.drawable.icon_camera_mode_all_correct_normal
        selectedIconRes = R.drawable.camera_all_type_correct_selected
        // Copied once into this instance, so later changes to the host config do not reach an
        // existing item.
        tipImageUrl = AppConfigHolder.getInstance().cameraConfig.tipInfo.imageUrl
        tipLinkUrl = AppConfigHolder.getInstance().cameraConfig.tipInfo.linkUrl
        // Raises the base default of 1.
        maxCropCount = 20
        showPreviewTip = true
        useResultPage = true
        enableAlbum = false
        showCropGuide = AppConfigHolder.getInstance().cameraConfig.guideConfig.showCropGuide
        showSampleGuide = false
        middleToastText = AppContextHolder.application.getString(R.string.camera_base_fuse_middle_toast_text)
        showMiddleToast = true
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
