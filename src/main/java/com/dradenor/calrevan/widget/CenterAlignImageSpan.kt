/*
 * CenterAlignImageSpan is an ImageSpan that vertically centres its drawable on the text around it
 * rather than sitting it on the baseline. getSize reports the drawable's width as the span's
 * advance and reshapes the line's font metrics so the line is tall enough for the drawable. draw
 * then shifts the canvas so the drawable's middle lands on the middle of the text's ascent–descent
 * band. Each override first offers the call to PatchProxy, and skips its own body when the proxy
 * reports the call handled.
 */
package com.dradenor.calrevan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class CenterAlignImageSpan : ImageSpan {

    companion object {
        /**
         * Passed to each PatchProxy.proxy call; when a redirect handles a call, isSupported is
         * true and the method's own body does not run.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context, resourceId: Int) : super(context, resourceId)

    constructor(drawable: Drawable) : super(drawable) {}

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int,
        bottom: Int, paint: Paint
    ) {
        if (PatchProxy.proxy(
                arrayOf(
                    canvas,
                    text,
                    Integer.valueOf(start),
                    Integer.valueOf(end),
                    java.lang.Float.valueOf(x),
                    Integer.valueOf(top),
                    Integer.valueOf(y),
                    Integer.valueOf(bottom),
                    paint
                ), this, changeQuickRedirect, false, 13424,
                arrayOf(
                    Canvas::class.java,
                    CharSequence::class.java,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    java.lang.Float.TYPE,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    Paint::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val drawable = getDrawable()
        val fm = paint.getFontMetricsInt()
        if (fm != null && drawable != null) {
            // The midpoint of the text band minus half the drawable height gives the drawable's
            // top. Bounds.bottom is used as the height, which holds when bounds start at 0.
            // Example: ascent -28, descent 8, baseline y 100 gives (8+200-28)/2 = 90; a 40 px
            // drawable gives 90-20 = 70.
            val transY = (fm.descent + y + y + fm.ascent) / 2 - drawable.bounds.bottom / 2
            // Save and restore keep the translation local to this drawable, so later spans on the
            // same canvas are not shifted.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        } else {
            // Without metrics or a drawable, it falls back to ImageSpan's own baseline or bottom
            // placement.
            super.draw(canvas, text, start, end, x, top, y, bottom, paint)
        }
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(
                paint,
                text,
                Integer.valueOf(start),
                Integer.valueOf(end),
                fm
            ), this, changeQuickRedirect, false, 13425,
            arrayOf(
                Paint::class.java,
                CharSequence::class.java,
                java.lang.Integer.TYPE,
                java.lang.Integer.TYPE,
                Paint.FontMetricsInt::class.java
            ), Integer.TYPE
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        val drawable = getDrawable()
        if (drawable != null) {
            val drawableRect = drawable.bounds
            val paintFm = paint.getFontMetricsInt()
            // A null fm means the caller only wants the width, so the line metrics are left
            // untouched.
            if (fm != null && paintFm != null) {
                val height = paintFm.bottom - paintFm.top
                val halfDrawHeight = (drawableRect.bottom - drawableRect.top) / 2
                // This is a quarter of the text's top-to-bottom height. Example: top -30, bottom 8
                // gives 38/4 = 9. A 40 px drawable gives halfDrawHeight 20, so ascent and top
                // become -29 and descent and bottom become 11, a 40 px line.
                val halfHeight = height / 4
                val newCenter = halfDrawHeight - halfHeight
                fm.ascent = -(halfDrawHeight + halfHeight)
                fm.top = fm.ascent
                fm.bottom = newCenter
                fm.descent = fm.bottom
            }
            // The advance width is bounds.right, which equals the width only when bounds start at
            // x 0. With no drawable, the span takes no width.
            return drawableRect.right
        }
        return 0
    }
}
