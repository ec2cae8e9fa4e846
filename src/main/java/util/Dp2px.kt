@file:JvmName("Dp2px")

package util

import android.content.Context

/** Pixels for dp on this context's screen. */
fun Context.dp2px(dp: Float): Int = DensityUtils.dp2px(this, dp)

fun dp2px(context: Context, dp: Int): Int = DensityUtils.dp2px(context, dp)

/** Pixels for dp on the device's screen. */
fun dp2px(dp: Int): Int = DensityUtils.dp2px(dp.toFloat())
