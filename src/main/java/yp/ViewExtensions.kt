package yp

import android.view.View
import util.ComponentVisibility
import util.DensityUtils

/** Visibility and size helpers of the IMP pay widgets. */
fun View.visible() = ComponentVisibility.visible(this)

fun View.gone() = ComponentVisibility.gone(this)

fun View.invisible() = ComponentVisibility.hide(this)

/** This many dp in pixels. */
val Int.dp: Int
    get() = DensityUtils.dp2px(toFloat())

fun Int.dpToPx(): Int = dp
