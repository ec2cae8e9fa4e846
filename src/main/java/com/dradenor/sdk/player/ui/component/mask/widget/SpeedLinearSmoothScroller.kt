/*
 * Smooth scroller whose speed is set per dp rather than per pixel, so a scroll takes the same time
 * at any screen density.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    // Slow, density-independent scrolling: 10ms per dp
    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float = 10f / (displayMetrics?.density ?: 1f)

}
