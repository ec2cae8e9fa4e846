package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.strategy.cameramode.TranslateCameraStrategy
import AppHolder.AppContextHolder

open class TranslateModeItem : ModeItem, Parcelable {
    constructor() : super(
        AppContextHolder.getApplication().resources.getString(R.string.text_translate)
    ) {
        strategyClassName = TranslateCameraStrategy::class.java.name
        // modeType 7 matches modeCode "7".
        modeType = 7
        modeCode = "7"
        // 隐藏底部图标
        selectedIconRes = 0

        // 翻译模式不自动拍照，用户需要手动点击拍照按钮
        autoCapture = false

        // 左侧按钮图标
        leftIconResId = R.drawable.camera_translate_mode_selected

        // 右侧按钮图标
        rightIconResId = R.drawable.camera_translate_read_mode_selected
        // 从配置中读取左右按钮文字
        val config = AppConfigHolder.getInstance().cameraConfig.getTranslateConfig()
        leftLabel = config.leftText
        rightLabel = config.rightText
        showSideLabels = true

        // 中间文案提示
        middleToastText = AppContextHolder.getApplication().getString(R.string.camera_base_translate_toast_text)

        // 显示Tab，可选择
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
