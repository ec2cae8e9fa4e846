package com.dradenor.parent.common.video.player

import android.app.Activity
import android.content.Context
import android.os.Build

/**
 * The screen cutout (notch) that the player's controls keep clear of in landscape.
 */
object DisplayCutoutHelper {

    /**
     * Whether the activity's window has a cutout; false before API 28 and before the window's
     * views are attached (no insets yet).
     */
    fun hasDisplayCutout(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }
        val insets = activity.window?.decorView?.rootWindowInsets ?: return false
        return insets.displayCutout != null
    }

    /**
     * How far the controls move in from the screen edge: the widest side inset of the cutout, or
     * the status bar height when the cutout reports none.
     */
    fun getCutoutMargin(context: Context): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context is Activity) {
            val cutout = context.window?.decorView?.rootWindowInsets?.displayCutout
            if (cutout != null) {
                val side = maxOf(cutout.safeInsetLeft, cutout.safeInsetRight, cutout.safeInsetTop)
                if (side > 0) {
                    return side
                }
            }
        }
        return com.baidu.homework.common.utils.StatusBarUtil.getStatusBarHeight(context)
    }
}
