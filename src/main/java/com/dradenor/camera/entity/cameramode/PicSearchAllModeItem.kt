package com.dradenor.camera.entity.cameramode

import android.os.Parcelable
import base.AppContextHolder
import com.dradenor.camera.R
import com.dradenor.camera.strategy.cameramode.PicSearchAllCameraStrategy
import app.camera.callback.AppConfigHolder

/**
 * 全学科图搜
 */
open class PicSearchAllModeItem() : ModeItem(AppContextHolder.application.resources.getString(R.string.text_union_search)), Parcelable {

    /**
     * Tip image and link come from the pic-search config section, not from cameraConfig.tipInfo as
     * in CorrectAllModeItem.
     */
    init {
        strategyClassName = PicSearchAllCameraStrategy::class.java.name //策略
        modeType = 10     //模式
        modeCode = "10"     //modeCode
        tabIconRes = 0     //顶部模式切换图标
        enableAlbum = false     //相册入口
        // Uses the result page with its own normal and selected icons and no album. A tabIconRes
        // of 0 means no top-tab icon is set.
        useResultPage = true     //结果页
        normalIconRes = R.drawable.icon_normal_pic_search     //普通icon
        selectedIconRes = R.drawable.icon_camera_mode_pic_search     //选中icon
        tipImageUrl = AppConfigHolder.getInstance().cameraConfig.getPicSearchConfig().getImageUrl()     //业务动态下发
        tipLinkUrl = AppConfigHolder.getInstance().cameraConfig.getPicSearchConfig().getLinkUrl()    // 业务动态下发
        middleToastText = AppContextHolder.application.getString(R.string.camera_base_search_whole_middle_toast_text)  //拍照时中间提示
        showMiddleToast = true     //显示中间提示
        showFlashButton = true     //显示闪关灯
    }

    /**
     * A tab name given by the host (CameraEnterUtil.getModeItemFromSearchType) replaces the mode's
     * own one; everything else is as the no-argument constructor sets it.
     */
    constructor(modeName: String) : this() {
        this.modeName = modeName
    }
}
