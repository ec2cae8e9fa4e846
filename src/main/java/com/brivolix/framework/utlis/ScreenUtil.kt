/*
 * Reports the device's full screen size in pixels and converts dp values to pixels. Width and
 * height are each measured once from the default display's real metrics, falling back to the
 * resources' display metrics if that throws. The result is then cached in the object's fields and
 * returned on later calls whatever context is passed.
 */
package com.brivolix.framework.utlis

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

object ScreenUtil {
    /**
     * A value of 0 means not yet measured, so a measured width of 0 is measured again on every
     * call.
     */
    private var sScreenWidth = 0
    private var sRealScreenHeight = 0

    @JvmStatic
    fun getRealScreenWidth(context: Context): Int {
        if (sScreenWidth > 0) {
            return sScreenWidth;
        }
        var screenWidth: Int
        try {
            val window = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = window.defaultDisplay
            val metrics = DisplayMetrics()
            // getRealMetrics counts the whole display, including areas such as system bars that
            // the resources' metrics may leave out.
            display.getRealMetrics(metrics)
            screenWidth = metrics.widthPixels
        } catch (e: Exception) {
            screenWidth = context.resources.displayMetrics.widthPixels
        }
        sScreenWidth = screenWidth
        return screenWidth
    }

    @JvmStatic
    fun getRealScreenHeight(context: Context): Int {
        if (sRealScreenHeight > 0) {
            return sRealScreenHeight;
        }
        var screenHeight: Int
        try {
            val window = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = window.defaultDisplay
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            screenHeight = metrics.heightPixels
        } catch (e: Exception) {
            screenHeight = context.resources.displayMetrics.heightPixels
        }
        sRealScreenHeight = screenHeight
        return screenHeight
    }

    @JvmStatic
    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dpValue * scale + 0.5f).toInt()
    }

}
