/*
 * Converts style values, given in units where the full screen width equals 7.2, into pixel sizes,
 * margins and layout params for views. updateLayoutParams builds new layout params from a Style
 * plus explicit overrides and sets an optional background color. getMargin and getRealWidth apply
 * the same screen-width scale to single values.
 */
package com.dradenor.imp.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.ScreenUtils
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.Description
import com.dradenor.imp.models.Style

object ImpViewUtils {

    /**
     * Replaces the view's layout params: parentType 1 gives RelativeLayout params and 2 gives
     * LinearLayout params. Any other value keeps the existing params, which then get margins only
     * if they already support them.
     */
    fun updateLayoutParams(
        targetView: View,
        parentType: Int,
        viewWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        viewHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        style: Style? = null,
        desc: Description? = null,
        marginL: Int = 0,
        marginT: Int = 0,
        marginR: Int = 0,
        marginB: Int = 0,
        isDebug: Boolean = false
    ) {
        if (targetView is ImageView) {
            targetView.scaleType = ImageView.ScaleType.FIT_XY
        }
        val screenWidth = ScreenUtils.getDisplayMetrics(targetView.context).widthPixels
        val scalePx = screenWidth / 7.2f
        // With a style, width starts at the full screen width. For example, a 1080 px screen gives
        // scalePx 150, so style.width 3.6 yields 540 px, while 7.2 or 0 keeps 1080.
        var finalWidth = if (style != null) screenWidth else viewWidth
        var finalHeight = viewHeight

        var marginTop = 0
        var marginLeft = 0

        if (style != null) {
            if (style.width != 7.2f && style.width != 0f) {
                finalWidth = ((style.width ?: 0f) * scalePx).toInt()
            }
            // A height of 0 keeps viewHeight, but a null height is not 0f, so it scales to 0 px.
            if (style.height != 0f) {
                finalHeight = ((style.height ?: 0f) * scalePx).toInt()
            }

            //坐标 注意 负值的情况
            marginLeft = (scalePx * (style.left ?: 0f)).toInt()
            marginTop = (scalePx * (style.top ?: 0f)).toInt()
        }

        //坐标
        if (marginT != 0) {
            marginTop = marginT
        }

        if (marginL != 0) {
            marginLeft = marginL
        }

        try {
            desc?.bgColor?.let {
                targetView.setBackgroundColor(Color.parseColor(it))
            }
        } catch (ignored: Throwable) {
            // an unparsable color leaves the background unchanged
        }

        when (parentType) {
            1 -> // 得到父容器 父布局
                targetView.layoutParams = RelativeLayout.LayoutParams(finalWidth, finalHeight)

            2 -> targetView.layoutParams =
                LinearLayout.LayoutParams(finalWidth, finalHeight)//父容器 线性布局
        }
        if (isDebug) {
            impLog("finalHeight:$finalHeight，finalWidth:$finalWidth,marginLeft:$marginLeft,marginTop:$marginTop")
            impLog("margin: $marginLeft, $marginTop, $marginR, $marginB, $finalWidth, $finalHeight")
        }

        //坐标
        (targetView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            marginLeft,
            marginTop,
            marginR,
            marginB
        )
    }


    /**
     * Sets the height, with null falling back to WRAP_CONTENT, and a MATCH_PARENT width on the
     * view's current params. It then reassigns them so the view requests a new layout.
     */
    fun setViewPrams(view: View?, height: Int? = LinearLayout.LayoutParams.WRAP_CONTENT) {
        val layoutParas = view?.layoutParams
        layoutParas?.apply { this.height = height ?: LinearLayout.LayoutParams.WRAP_CONTENT }
        layoutParas?.apply { width = LinearLayout.LayoutParams.MATCH_PARENT }
        view?.layoutParams = layoutParas
    }

    /**
     * Orientation 1 returns the scaled left offset and 2 the scaled top offset. A null style or
     * any other orientation returns 0.
     */
    fun getMargin(context: Context, style: Style?, orientation: Int = 1): Int {
        val widthPixels = ScreenUtils.getDisplayMetrics(context).widthPixels
        val scalePx = widthPixels / 7.2f
        var finalMargin = 0
        if (style != null) {
            when (orientation) {
                1 -> {
                    finalMargin = (scalePx * (style.left ?: 0f)).toInt()
                }
                2 -> {
                    finalMargin = (scalePx * (style.top ?: 0f)).toInt()
                }
            }
        }
        return finalMargin
    }

    /**
     * Scales by DensityUtils.getScreenWidth() instead of display metrics; if that reports 1080, an
     * input of 1.5 gives 225.
     */
    fun getRealWidth(inWidth: Float?): Float? {
        if (inWidth == null) return null
        return inWidth * (DensityUtils.getScreenWidth() / 7.2f)
    }

    /**
     * Halves the input, so 28 becomes 14.
     */
    fun getTextSize(textSize: Float): Float {
        return textSize * 0.5f
    }
}
