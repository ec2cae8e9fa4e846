/*
 * Draws a rounded rectangle filled with a fixed color and outlined with a thin semi-transparent
 * stroke, both over the drawable's full bounds. The alpha set through setAlpha is kept apart from
 * the color and merged with the color's own alpha at each draw.
 */
package com.dradenor.imp.widget.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The fill color and the corner radius are fixed at construction, and the same radius is used for
 * both the x and y corners.
 */
class RoundRectDrawable(@JvmField val color: Int, @JvmField val radius: Float) : Drawable() {
    @JvmField
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the last setAlpha value, 0 to 255; draw scales the fill alpha by it.
     */
    private var fillAlpha = 255
    /**
     * Outline paint; setAlpha and setColorFilter touch only the fill paint, so the stroke keeps
     * its own color and alpha.
     */
    @JvmField
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#140b0b0b")
        strokeWidth = 0.5f
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    }

    override fun draw(canvas: Canvas) {
        // When PatchProxy reports the call supported, draw returns before painting anything.
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas),
                this,
                changeQuickRedirect,
                false,
                17908,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) return
        val rect = RectF(bounds)
        // The color is reapplied on every draw, and the setAlpha value is then combined with
        // the color's own alpha.
        fillPaint.color = color
        // With a color alpha of 200 and setAlpha(128), the fill alpha is 200 * 128 / 255 = 100 in
        // integer math.
        fillPaint.alpha = Color.alpha(color) * fillAlpha / 255
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        // The stroke is drawn after the fill so that the outline sits on top of it.
        canvas.drawRoundRect(rect, radius, radius, strokePaint)
    }

    override fun setAlpha(alpha: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(alpha),
                this,
                changeQuickRedirect,
                false,
                17909,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) return
        fillAlpha = alpha
        // draw recomputes the paint alpha from fillAlpha, so fillAlpha is the value that lasts.
        fillPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(colorFilter),
                this,
                changeQuickRedirect,
                false,
                17910,
                arrayOf<Class<*>>(ColorFilter::class.java),
                Void.TYPE
            ).isSupported
        ) return
        fillPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // This is reported whatever the fill color is, even when the color is fully opaque.
        return PixelFormat.TRANSLUCENT
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
