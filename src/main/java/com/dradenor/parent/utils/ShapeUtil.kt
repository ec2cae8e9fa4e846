/*
 * Gives a view a solid-colour rounded background from a colour string. Both public methods forward
 * to setShapeBackground. It reuses the view's existing GradientDrawable when there is one, fills
 * it with the colour from parseColor and sets the corners. An unparseable colour falls back to a
 * default colour string, which is #c2a466 unless setRoundShapeBackground is given another.
 */
package com.dradenor.parent.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 背景颜色工具类
 */
object ShapeUtil {

    /**
     * When PatchProxy.proxy reports a call as supported through this field, the method making that
     * check returns at once, with the proxied result in parseColor's case.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 1000 dp in pixels, computed once when the object is first used; GradientDrawable caps a
     * corner radius at half the shorter side, so this gives fully round ends on ordinary views.
     */
    private val ROUND_RADIUS = DensityUtils.dpToPx(AppContext.getContext(), 1000f)


    /**
     * 设置加边角圆角背景
     * @param view 背景view
     * @param bgColor 背景色，如#6bcfec
     * @param radius 圆角大小
     */
    fun setMyShapeBackground(view: View, bgColor: String?, radius: Float = DensityUtils.dpToPx(AppContext.getContext(), 3f).toFloat()) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, bgColor, radius), this, changeQuickRedirect, false, 29210, arrayOf<Class<*>>(View::class.java, String::class.java, Float::class.java), Void.TYPE).isSupported) return
        // The default radius is 3 dp; the four per-corner values are 0 and matter only when radius
        // is negative.
        setShapeBackground(view, bgColor, "#c2a466", radius, 0f, 0f, 0f, 0f)
    }

    /**
     * 设置圆角背景
     * @param view 背景view
     * @param bgColor 背景色，如#6bcfec
     * @param defaultColor 背景色无法解析时的默认颜色
     */
    fun setRoundShapeBackground(view: View, bgColor: String?, defaultColor: String = "#c2a466", radius: Float = ROUND_RADIUS.toFloat()) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, bgColor, defaultColor, radius), this, changeQuickRedirect, false, 29212, arrayOf<Class<*>>(View::class.java, String::class.java, String::class.java, Float::class.java), Void.TYPE).isSupported) return
        // A negative radius here gives four square corners, because all the per-corner radii
        // passed are 0.
        setShapeBackground(view, bgColor, defaultColor, radius, 0f, 0f, 0f, 0f)
    }

    /**
     * 设置加边角圆角背景
     * @param view 背景view
     * @param bgColor 背景色，如#6BCFEC
     * @param radius 圆角大小
     * @param topLeftRadius 左上圆角
     * @param topRightRadius 右上圆角
     * @param bottomRightRadius 右下圆角
     * @param bottomLeftRadius 左下圆角
     */
    private fun setShapeBackground(view: View, bgColor: String?, defaultColor: String, radius: Float, topLeftRadius: Float, topRightRadius: Float,
                                   bottomRightRadius: Float, bottomLeftRadius: Float) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, bgColor, defaultColor, radius, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius), this, changeQuickRedirect, false, 29214,
                arrayOf<Class<*>>(View::class.java, String::class.java, String::class.java, Float::class.java, Float::class.java, Float::class.java, Float::class.java, Float::class.java), Void.TYPE).isSupported) return

        val background = view.background
        val mutableBg = if (background != null) {
            // mutate() keeps the colour and radius changes from reaching other drawables that
            // share this one's state; a background that is not a GradientDrawable is discarded for
            // a new one.
            val mutate = background.mutate()
            if (mutate is GradientDrawable) {
                mutate
            } else {
                GradientDrawable()
            }
        } else {
            GradientDrawable()
        }

        mutableBg.setColor(parseColor(bgColor, defaultColor))

        // A non-negative radius rounds all corners equally; a negative one switches to per-corner
        // radii, each given twice as the x and y radius, in the order top-left, top-right,
        // bottom-right, bottom-left.
        if (radius >= 0) {
            mutableBg.cornerRadius = radius
        } else {
            mutableBg.cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius)
        }

        // Assigned even when the mutated drawable already is the background, so the new
        // GradientDrawable case is covered by the same line.
        view.background = mutableBg
    }

    private fun parseColor(colorStr: String?, defaultColor: String): Int {
        //兼容非法颜色，如#FFF
        val color: Int
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(colorStr, defaultColor), this, changeQuickRedirect, false, 29216, arrayOf<Class<*>>(String::class.java, String::class.java), Int::class.java)
        if (result.isSupported) {
            return result.result as Int
        }
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names; anything else, such
        // as #FFF or null, throws and defaultColor is parsed instead, and an invalid defaultColor
        // throws out of this method.
        color = try {
            Color.parseColor(colorStr)
        } catch (throwable: Exception) {
            Color.parseColor(defaultColor)
        }
        return color
    }

}
