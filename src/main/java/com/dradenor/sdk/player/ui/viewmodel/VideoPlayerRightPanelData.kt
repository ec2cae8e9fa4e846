package com.dradenor.sdk.player.ui.viewmodel

/**
 * 右侧面板
 */
data class VideoPlayerRightPanelData(val type:Int = 1, val pageUrl:String)
