package com.dradenor.sdk.player.ui.component.bottom.segment.widget

import android.graphics.Color

/**
 * @param color 本片段的颜色
 * @param minValue 走到本片段需要的最小进度
 * @param maxValue 走到本片段需要的最大进度
 */
data class SeekBarSegment(
    val customText: String,
    val color: Int = Color.WHITE,
    val minValue: Float,
    val maxValue: Float
)
