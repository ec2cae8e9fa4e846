/*
 * Draws a progress bar with a percentage label that trails the filled part. The init block loads
 * colour, text size, offset, prefix and suffix from XML into the paint and fields. Each onDraw
 * draws the bar first, then builds the label and places it just left of the progress edge, centred
 * vertically.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class NumberProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ProgressBar(context, attrs, defStyleAttr) {
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 进度条上面的文字前面拼接的前缀
     */
    private var mPrefix: String = ""
    /**
     * 进度条上面的文字后面拼接的后缀
     */
    private var mSuffix: String = ""
    private var mCurrentText: String = ""
    /**
     * mTextStart and mTextEnd hold the x position and baseline y used by the last draw.
     */
    private var mTextStart = 0f
    private var mTextOffset: Int = 0
    private var mTextEnd = 0f

    init {
        val typedArray = context.obtainStyledAttributes(attrs,
                intArrayOf(2130969689, 2130969690, 2130969691, 2130969692, 2130969693))
        val textColor = typedArray.getColor(0, Color.WHITE)
        // If the size is unset, this falls back to 15 raw pixels, not scaled pixels.
        val textSize = typedArray.getDimensionPixelSize(3, 15)
        mTextOffset = typedArray.getDimensionPixelSize(1, 0)
        val prefix = typedArray.getText(2)
        val suffix = typedArray.getText(4)
        mPrefix = prefix?.toString() ?: ""
        mSuffix = suffix?.toString() ?: ""
        typedArray.recycle()

        mTextPaint.color = textColor
        mTextPaint.textSize = textSize.toFloat()
    }


    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 32453, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        mCurrentText = "" + mPrefix + progress + "%" + mSuffix
        val textWidth = mTextPaint.measureText(mCurrentText)
        // The arithmetic is integer: with progress 40, max 100 and 500 px between paddings, the
        // edge lands at 200.
        val progressPosX = (progress * (width - paddingLeft - paddingRight) / max)
        // A 60 px label with offset 10 then starts at 130 and ends 10 px before the edge; near
        // zero progress, the start is clamped to the offset.
        mTextStart = progressPosX - textWidth - mTextOffset
        if (mTextStart < mTextOffset) {
            mTextStart = mTextOffset.toFloat()
        }
        val center = (height - paddingTop - paddingBottom) / 2f
        // Subtracting half of descent plus ascent centres the glyphs: centre 20, ascent -14 and
        // descent 4 give baseline 25.
        val baseTextLine = center - (mTextPaint.descent() + mTextPaint.ascent()) / 2f
        mTextEnd = baseTextLine
        canvas.drawText(mCurrentText, mTextStart, mTextEnd, mTextPaint)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
