/*
 * Draws a TextView's text shifted down by the gap between the font's top and its ascent. The font
 * metrics are read from the paint on the first draw and reused on every later draw.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NoBottomPaddingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var fontMetricsInt: Paint.FontMetricsInt? = null

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 32439, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        if (fontMetricsInt == null) {
            fontMetricsInt = Paint.FontMetricsInt()
            paint.getFontMetricsInt(fontMetricsInt)
        }
        fontMetricsInt?.run {
            // top lies at or above ascent, so ascent minus top is zero or positive; with top -30
            // and ascent -25 the text moves 5 px down.
            canvas.translate(0F, (this.ascent - this.top).toFloat())
        }
        super.onDraw(canvas)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
