package com.dradenor.sdk.player.ui.viewmodel

/**
 * 右侧面板关闭
 */
data class VideoPlayerRightPanelCloseData(val type:Int = 1, val close:Boolean)
