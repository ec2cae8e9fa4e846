/*
 * Paints a rounded rectangle filled with a fixed colour and edged by a thin translucent stroke,
 * sized to whatever bounds the host view assigns. The fill and the outline use the same rect and
 * corner radius. The outline is drawn second so it sits on top of the fill's edge.
 */
package com.dradenor.imp.widget.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class GradeItemDrawable(private val color: Int, private val cornerRadius: Float) : Drawable() {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        setColor(Color.parseColor("#140b0b0b"))
        // A stroke is centred on the path, so half of this 0.5px line falls outside the bounds
        // rect.
        strokeWidth = 0.5f
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    }

    override fun draw(canvas: Canvas) {
        val rectF = RectF(bounds)
        // 绘制颜色矩形
        paint.color = color
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint)
    }
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    /**
     * Only the fill paint takes the filter; the stroke keeps its own colour.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Rounded corners and the translucent stroke leave pixels partly or wholly uncovered, so
        // the drawable is not reported as opaque.
        return PixelFormat.TRANSLUCENT
    }
}
