package com.dradenor.camera.entity.cameramode

import com.dradenor.camera.R
import android.os.Parcelable
import app.camera.callback.AppConfigHolder
import com.dradenor.camera.strategy.cameramode.WrongRetrainingAllCameraStrategy
import AppHolder.AppContextHolder

/**
 * 错题重练模式项
 * 支持左右切换，一个模式展示两个功能
 */
open class WrongRetrainingAllModeItem : ModeItem, Parcelable {
    constructor() : super(
        "错题重练"
    ) {
        strategyClassName = WrongRetrainingAllCameraStrategy::class.java.name
        // modeType 11 matches modeCode "11".
        modeType = 11
        modeCode = "11"

        // A selectedIconRes of 0 hides the bottom icon, and the left and right buttons switch between
        // the two functions.
        selectedIconRes = 0

        // 错题重练模式特殊配置
        autoCapture = false
        retrainingTip = AppConfigHolder.getInstance().cameraConfig.getWrongRetrainingConfig().tip
        // The tip text is loaded but stays off by default, and the entry text is loaded while the
        // entrance stays disabled.
        retrainingTipEnabled = false
        showSideLabels = true // 默认开启左右切换按钮
        showWrongEntrance = false // 默认关闭录入本入口
        wrongEntranceText = AppConfigHolder.getInstance().cameraConfig.getWrongSettings().entranceText
        wrongEntranceEnabled = false // 默认关闭录入本入口功能
        // 使用左右按钮作为底部文字控制器
        leftIconResId = R.drawable.camera_wrong_mode_selected // 错题本图标
        rightIconResId = R.drawable.camera_papers_mode_selected
        // Both labels come from getWrongRetrainingAllConfig(), while the tip comes from
        // getWrongRetrainingConfig().
        leftLabel = AppConfigHolder.getInstance().cameraConfig.getWrongRetrainingAllConfig().leftText
        rightLabel = AppConfigHolder.getInstance().cameraConfig.getWrongRetrainingAllConfig().rightText
        // 初始化重拍配置
        retrainingConfig = AppConfigHolder.getInstance().cameraConfig.getRetrainingConfig()

        // 标识为错题重练模式
        isRetrainingMode = true

        // 左侧文案提示
        leftToastText = AppContextHolder.getApplication().getString(R.string.camera_base_wrong_left)
        // 右侧文案提示
        rightToastText = AppContextHolder.getApplication().getString(R.string.camera_base_wrong_right)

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
