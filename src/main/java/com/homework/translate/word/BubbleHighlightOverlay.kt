/*
 * Draws the highlight layer over a translated image: a shade across the clip rectangle, a lighter
 * fill over each bubble whose showArrow flag is set, and a rounded border around every bubble in
 * items. Bubble bounds are in image coordinates, so the border width is divided by the container's
 * image scale, and the canvas is then concatenated with the inverse scale. The paints, the matrix
 * and the clip rectangle are fields that each draw call mutates and reuses.
 */
package com.homework.translate.word

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF

import androidx.core.content.ContextCompat

import com.homework.translate.base.BubbleRenderer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

import dimenUtils.DensityUtils

class BubbleHighlightOverlay(
    context: Context,
    container: ImageDecorTranslateContainer,
) : BubbleRenderer<Any, TranslateBubble>(context, container) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        val strokeWidthPx = DensityUtils.dp2px(1.0f).toFloat()
    }

    val strokePaint: Paint
    val clipRect = Rect()
    val scaleMatrix = Matrix()
    val srcOverXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

    init {
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.dradenor_common_color_2b62ff)
            // draw overwrites this width before each border is drawn.
            strokeWidth = 0f
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun draw(target: Canvas, rect: Rect?) {
        if (PatchProxy.proxy(arrayOf<Any?>(target, rect), this, changeQuickRedirect, false, 5890, arrayOf<Class<*>>(Canvas::class.java, Rect::class.java), Void.TYPE).isSupported) return
        // A null rect keeps the clip rectangle from the previous call; it starts as all zeros, so
        // a first call without a rect shades nothing.
        rect?.let { clipRect.set(it) }
        shadowPaint.color = Color.parseColor("#3D000000")
        // The shade always starts at the origin and runs to the right and bottom edges of
        // clipRect, ignoring its left and top.
        target.drawRect(0f, 0f, clipRect.right.toFloat(), clipRect.bottom.toFloat(), shadowPaint)
        val drawableMatrix = container.getDrawableMatrix()
        // Without a drawable matrix the scale is 1, so the border is strokeWidthPx wide and the
        // final concat applies an identity matrix.
        val scaleX = if (drawableMatrix != null) container.getScaleX(drawableMatrix) else 1f
        val visibleBubbles = items
        for (bubble in visibleBubbles) {
            if (bubble.showArrow) {
                // The fill uses SRC_OVER, and the xfermode is cleared afterwards so later users of
                // the shared shadowPaint get no xfermode.
                if (!PatchProxy.proxy(arrayOf<Any?>(target, bubble), this, changeQuickRedirect, false, 5892, arrayOf<Class<*>>(Canvas::class.java, TranslateBubble::class.java), Void.TYPE).isSupported && bubble.showArrow) {
                    shadowPaint.color = Color.parseColor("#66FFFFFF")
                    shadowPaint.xfermode = srcOverXfermode
                    drawBubbleRect(target, bubble.bounds, shadowPaint)
                    shadowPaint.xfermode = null
                }
            }
        }
        val borders = items
        for (bubble in borders) {
            if (!PatchProxy.proxy(arrayOf<Any?>(target, bubble, scaleX), this, changeQuickRedirect, false, 5891, arrayOf<Class<*>>(Canvas::class.java, TranslateBubble::class.java, java.lang.Float.TYPE), Void.TYPE).isSupported) {
                // Keep the border one pixel wide regardless of the image scale
                strokePaint.strokeWidth = strokeWidthPx / scaleX
                drawBubbleRect(target, bubble.bounds, strokePaint)
            }
        }
        // Undo the image scale on the canvas
        scaleMatrix.reset()
        if (drawableMatrix != null) {
            scaleMatrix.postScale(1f / scaleX, 1f / scaleX)
        }
        target.concat(scaleMatrix)
    }

    /**
     * Both the fill and the border share this radius of strokeWidthPx on both axes.
     */
    fun drawBubbleRect(target: Canvas, bounds: RectF, paint: Paint) {
        if (PatchProxy.proxy(arrayOf<Any?>(bounds, target, paint), this, changeQuickRedirect, false, 5893, arrayOf<Class<*>>(RectF::class.java, Canvas::class.java, Paint::class.java), Void.TYPE).isSupported) return
        target.drawRoundRect(bounds, strokeWidthPx, strokeWidthPx, paint)
    }
}
