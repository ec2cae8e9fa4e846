package com.dradenor.sdk.player.ui.viewmodel

/**
 * 隐流蒙层关闭
 */
data class VideoPlayerYinLiuMaskCloseData(val close: Boolean)
