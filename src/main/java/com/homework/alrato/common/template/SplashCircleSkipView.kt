/*
 * Draws a white circle behind centered text, with a stroked arc that starts at the top and sweeps
 * clockwise by the remaining share of a countdown. Callers push updateCountdown, which stores a
 * clamped fraction and invalidates the view so onDraw repaints the ring. The progress starts at 1,
 * so a full ring shows before the first update.
 */
package com.homework.alrato.common.template

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.widget.TextView
import dimenUtils.DensityUtils
import kotlin.math.min

/**
 * 开屏圆形跳过按钮视图：白色填充圆 + 倒计时进度环 + 中心跳过文字。
 */
@SuppressLint("AppCompatCustomView")
class SplashCircleSkipView(context: Context) : TextView(context) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFEB56.toInt()
        style = Paint.Style.STROKE
        strokeWidth = DensityUtils.dpToPx(context, 2f).toFloat()
        strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()
    /**
     * Fraction in 0..1 used as the arc sweep.
     */
    private var progress = 1f

    init {
        gravity = android.view.Gravity.CENTER
        includeFontPadding = false
        text = "跳过"
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    /**
     * super.onDraw runs last so the text is painted over the circle and ring.
     */
    public override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, fillPaint)
        // Inset of half the stroke plus 1dp keeps the whole stroke inside the view bounds.
        val strokeRadius = progressPaint.strokeWidth / 2f + DensityUtils.dpToPx(context, 1f)
        arcBounds.set(strokeRadius, strokeRadius, width - strokeRadius, height - strokeRadius)
        // A start angle of -90 is twelve o'clock; progress 0.25 gives a 90-degree arc.
        canvas.drawArc(arcBounds, -90f, 360f * progress, false, progressPaint)
        super.onDraw(canvas)
    }

    fun updateCountdown(remainMs: Long, totalMs: Long) {
        // Remaining 1500 of 3000 gives 0.5; a negative remaining gives 0, and a total of zero or
        // less gives 0 without dividing.
        progress = (if (totalMs <= 0) 0f else remainMs.coerceAtLeast(0L).toFloat() / totalMs.toFloat()).coerceIn(0f, 1f)
        invalidate()
    }
}
