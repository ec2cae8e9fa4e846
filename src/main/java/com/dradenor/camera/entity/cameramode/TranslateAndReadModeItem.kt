package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.strategy.cameramode.TranslateAndBookReadCameraStrategy
import AppHolder.AppContextHolder

/**
 * 翻译与复读模式，底部使用左右按钮切换
 */
open class TranslateAndReadModeItem : ModeItem, Parcelable {
    constructor() : super(
        AppContextHolder.getApplication().resources.getString(R.string.text_translate)
    ) {
        strategyClassName = TranslateAndBookReadCameraStrategy::class.java.name
        // modeType 15 matches modeCode "15", while the tab name is shared with TranslateModeItem.
        modeType = 15
        modeCode = "15"
        // 隐藏底部图标
        selectedIconRes = 0

        // 使用手动拍照，不使用自动拍照
        autoCapture = false

        // 左侧图标
        leftIconResId = R.drawable.camera_translate_mode_selected

        // 右侧图标
        rightIconResId = R.drawable.camera_translate_read_mode_selected

        // 从配置中读取左右按钮文字
        val config = AppConfigHolder.getInstance().cameraConfig.getTranslateReadConfig()
        leftLabel = config.leftText
        rightLabel = config.rightText
        showSideLabels = true

        // 左侧文案提示
        leftToastText = AppContextHolder.getApplication().getString(R.string.camera_base_translate_left_toast_text)

        // 右侧文案提示
        rightToastText = AppContextHolder.getApplication().getString(R.string.camera_base_translate_right_toast_text)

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
