/*
 * Helpers for screen sizes, text and view sizing, and dp-to-pixel conversion. Each method that
 * takes a nullable Context falls back to the application context. The view-sizing methods come in
 * two kinds: changeViewSizeInt takes raw pixels, while the others take dimension resource ids and
 * resolve them through the view's resources.
 */
package com.dradenor.sdk.player.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.baidu.homework.base.AppContext

/**
 * 屏幕辅助类
 */
object PlayerScreenUtil {

    /**
     * 获取屏幕宽（像素）
     */
    @JvmStatic
    fun getAvailableScreenWidth(context:Context?): Int {
        val c = context ?: AppContext.getApplication()
        val wm = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // If the default display is null, the Point stays at 0,0 and the method returns 0.
        val display = wm.defaultDisplay
        val size = Point()
        display?.getRealSize(size)
        return size.x
    }

    /**
     * 获取屏幕高（像素）
     */
    @JvmStatic
    fun getAvailableScreenHeight(context:Context?): Int {
        val c = context ?: AppContext.getApplication()
        // With a navigation bar in portrait, getSize leaves out the bar's height. In landscape, or
        // with no bar, getRealSize gives the full physical height.
        val hasNavigationBar = NavigationBarUtil.hasNavigationBar(c)
        val wm = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        if (hasNavigationBar) {
            if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //有导航栏 & 横屏
                display?.getRealSize(size)
            } else {
                //有导航栏 & 竖屏
                display?.getSize(size)
            }
        } else {
            //没有导航栏
            display?.getRealSize(size)
        }
        return size.y
    }

    /**
     * 按照指定像素大小设置文字大小
     */
    @JvmStatic
    fun changeTextSize(textView: TextView?, size: Float) {
        if (textView == null) return
        // COMPLEX_UNIT_PX makes size raw pixels, so no sp scaling is applied.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    @JvmStatic
    fun changeViewSizeInt(view: View?, width: Int, height: Int) {
        if (view == null) return
        // Assumes the view already has layout params. Assigning them back is what makes the new
        // size take effect.
        val params = view.layoutParams
        params.width = width
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    fun changeViewWidthSize(view: View?, width: Int) {
        if (view == null) return
        val params = view.layoutParams
        // width here is a dimension resource id, not a pixel count.
        params.width = view.resources.getDimensionPixelSize(width)
        view.layoutParams = params
    }

    @JvmStatic
    fun changeViewHeightSize(view: View?, height: Int) {
        if (view == null) return
        val params = view.layoutParams
        // height is a dimension resource id, resolved to whole pixels.
        params.height = view.resources.getDimensionPixelSize(height)
        view.layoutParams = params
    }

    @JvmStatic
    fun changeViewSizeDimen(view: View?, width: Int, height: Int) {
        if (view == null) return
        val params = view.layoutParams
        params.width = view.resources.getDimensionPixelSize(width)
        params.height = view.resources.getDimensionPixelSize(height)
        view.layoutParams = params
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     * @param dp 指定的 dp 值
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        var dpVal = dp
        val c = context ?: AppContext.getApplication()
        val scale = c.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (dpVal * scale + 0.5f).toInt()
    }
}
