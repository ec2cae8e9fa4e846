@file:JvmName("ViewRoundKt")

package com.dradenor.parent.ext

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import dimenUtils.DensityUtils

/**
 * Clips the view to a rectangle with corners rounded by [radiusDp] (in dp), e.g. the share
 * preview's picture.
 */
fun clipRoundCorner(radiusDp: Int, view: View) {
    val radius = DensityUtils.dp2px(view.context, radiusDp.toFloat()).toFloat()
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(target: View, outline: Outline) {
            outline.setRoundRect(0, 0, target.width, target.height, radius)
        }
    }
    view.clipToOutline = true
}
