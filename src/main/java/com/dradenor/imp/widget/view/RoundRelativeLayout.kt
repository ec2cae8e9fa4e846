/*
 * Clips a RelativeLayout and all of its children to a rounded rectangle. onLayout sizes rectF to
 * the measured width and height and rebuilds roundPath. draw() then sets an antialias and
 * bitmap-filter draw filter and clips to that path before drawing. With topRadius at 0, all four
 * corners use the default radius; setTopCorner rounds only the top corners and requests a layout
 * so the path is rebuilt.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.util7.ViewUtils

/**
 * @Description: 支持圆角的RelativeLayout
 */
class RoundRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val roundPath = Path()
    private val roundLayoutRadius = ViewUtils.run { floatToPx(12.0f) }.toFloat()      // 默认12dp
    private val rectF = RectF()
    private var drawFilter: PaintFlagsDrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private var topRadius: Float = 0f

    init {
        // A ViewGroup that will not draw is drawn without calling draw(), so this flag is what
        // lets the clipping override run.
        setWillNotDraw(false)
    }

    private fun setRoundPath() {
        roundPath.reset()
        if (topRadius == 0f) {
            roundPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW)
        } else {
            // 顶部带圆角，底部无圆角
            val mRoundPathRadii = floatArrayOf(topRadius, topRadius, topRadius, topRadius, 0f, 0f, 0f, 0f)
            roundPath.addRoundRect(rectF, mRoundPathRadii, Path.Direction.CW)
        }
    }

    override fun draw(canvas: Canvas?) {
        canvas?.drawFilter = drawFilter
        canvas?.clipPath(roundPath)
        super.draw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // todo 计算的时候是否需要考虑padding
        rectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        setRoundPath()
    }

    fun setTopCorner(radius: Int) {
        // The radius goes through the same floatToPx conversion as the default of 12.
        topRadius = ViewUtils.run { floatToPx(radius.toFloat()) }.toFloat()
        requestLayout()
    }
}
