/*
 * Draws two identical right-pointing chevrons side by side. Each chevron is two round-capped lines
 * meeting at a tip on the vertical center. Every size is a fraction of the view's current width or
 * height, so the shape scales with layout.
 */
package com.homework.alrato.common.template

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import ad.splash.InteractionViewBuilder

/**
 * 开屏交互组件中的双箭头视图：半透明白色描边。
 */
class SplashInteractionComponentHelperCreateAdActionArrowViewClosure(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE; alpha = 210
        style = Paint.Style.STROKE; strokeWidth = InteractionViewBuilder.toPx(context, 1.5f).toFloat()
        strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val center = height / 2f
        // Each chevron spans 26% of the width and half the height.
        val arrowWidth = width * 0.26f
        val arrowHeight = height * 0.5f
        // The tips land at 50% and 82% of the width, for example at 50 and 82 when the width is
        // 100.
        val startLeft = width * 0.24f
        val startRight = width * 0.56f
        drawChevron(canvas, startLeft, center, arrowWidth, arrowHeight)
        drawChevron(canvas, startRight, center, arrowWidth, arrowHeight)
    }

    /**
     * Here width and height are the chevron's size, which shadows the view's own properties.
     */
    private fun drawChevron(canvas: Canvas, left: Float, center: Float, width: Float, height: Float) {
        val top = center - height / 2f; val bottom = center + height / 2f; val tip = left + width
        canvas.drawLine(left, top, tip, center, paint); canvas.drawLine(tip, center, left, bottom, paint)
    }
}
