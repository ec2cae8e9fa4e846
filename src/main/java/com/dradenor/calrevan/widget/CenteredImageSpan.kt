/*
 * An ImageSpan that draws its drawable centred on the text line and reshapes the line's font
 * metrics around it. The layout calls getSize first. It returns the drawable's right edge as the
 * width and, when given a metrics object, writes extents split around the drawable's midpoint.
 * draw then shifts the canvas so the drawable's centre meets the midpoint of the font's ascent and
 * descent. Each override first offers its arguments to PatchProxy and returns early when the proxy
 * reports them supported. Without a drawable, draw falls back to ImageSpan and getSize reports
 * zero width.
 */
package com.dradenor.calrevan.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CenteredImageSpan(context: Context, resourceId: Int) : ImageSpan(context, resourceId) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // A supported proxy result means nothing is drawn here.
        if (PatchProxy.proxy(arrayOf(canvas, text, Integer.valueOf(start), Integer.valueOf(end), java.lang.Float.valueOf(x), Integer.valueOf(top), Integer.valueOf(y), Integer.valueOf(bottom), paint), this, changeQuickRedirect, false, 16277, arrayOf(Canvas::class.java, CharSequence::class.java, Integer.TYPE, Integer.TYPE, java.lang.Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint::class.java), Void.TYPE).isSupported) {
            return
        }
        val drawable = drawable
        val fontMetricsInt = paint.getFontMetricsInt()
        // The drawable's top is the text midpoint y + (ascent + descent) / 2 minus half its
        // height, for example y=100, ascent=-40, descent=10, bounds bottom 30: (200 - 30) / 2 - 15
        // = 70, so it spans 70 to 100.
        if (fontMetricsInt != null && drawable != null) {
            // Centers the drawable vertically on the text line
            val transY = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 - drawable.bounds.bottom / 2
            // Save and restore keep the translation from shifting whatever else is drawn on this
            // canvas.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
            return
        }
        super.draw(canvas, text, start, end, x, top, y, bottom, paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fmi: Paint.FontMetricsInt?
    ): Int {
        // When supported, the proxy's boxed result is returned as the width.
        val result = PatchProxy.proxy(arrayOf(paint, text, Integer.valueOf(start), Integer.valueOf(end), fmi), this, changeQuickRedirect, false, 16278, arrayOf(Paint::class.java, CharSequence::class.java, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt::class.java), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        val drawable = drawable
        val drawWidth: Int
        if (drawable != null) {
            val bounds = drawable.bounds
            val fontMetricsInt = paint.getFontMetricsInt()
            // A null fmi means the caller wants only the width, so no metrics are written.
            if (fmi != null && fontMetricsInt != null) {
                val fontHeight = fontMetricsInt.bottom - fontMetricsInt.top
                val drHeight = bounds.bottom - bounds.top
                // Integer division makes the extents drHeight / 2 ± fontHeight / 4, for example
                // drawable 30 and font 40 give 5 and 25, so ascent and top become -25 and descent
                // and bottom become 5.
                val top = drHeight / 2 - fontHeight / 4
                val bottom = drHeight / 2 + fontHeight / 4
                fmi.ascent = -bottom
                fmi.top = -bottom
                fmi.bottom = top
                fmi.descent = top
            }
            // The width is bounds.right, not bounds.width(), so a left bound above zero widens the
            // span.
            drawWidth = bounds.right
        } else {
            drawWidth = 0
        }
        return drawWidth
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
