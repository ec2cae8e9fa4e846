package com.dradenor.sdk.player.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object NavigationBarUtil {
    /**
     * A navigation bar takes screen space when the app's display area is smaller than the real
     * screen.
     */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return false
        val display = wm.defaultDisplay ?: return false
        val real = Point()
        val size = Point()
        display.getRealSize(real)
        display.getSize(size)
        return real.x != size.x || real.y != size.y
    }
}
