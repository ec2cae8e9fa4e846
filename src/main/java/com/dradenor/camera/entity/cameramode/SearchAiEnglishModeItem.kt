package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.AIEnglishCameraStrategy

open class SearchAiEnglishModeItem() : ModeItem(AppContextHolder.application.resources.getString(R.string.camera_base_search_ai_english_tab_name)), Parcelable {

    /**
     * Marks images as already cut and sends captures through the OCR flow.
     */
    init {
        strategyClassName = AIEnglishCameraStrategy::class.java.name
        modeType = 17
        modeCode = "17"
        // isCutImage is also carried through the Parcel, so the value set here survives
        // recreation.
        isCutImage = true
        tabIconRes = R.drawable.camera_mode_ai_english
        middleToastText = AppContextHolder.application.getString(R.string.camera_base_search_ai_english_middle_toast_text)
        showMiddleToast = true
        showFlashButton = true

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
