/*
 * Draws each paragraph bubble's translated text inside its rectangle and fits a font size the
 * first time a bubble is drawn. drawAll copies the bound and draws every bubble through
 * drawTxtRect2, then joins an inverse-scale matrix onto the canvas. drawTxtRect2 uses initConfig
 * and getStaticLayoutHeight to pick a size, keeps that size in the bubble, and lays the text out
 * with a StaticLayout. All of these steps share one TextPaint and change its size, so the fitting
 * must run before the layout is built.
 */
package com.homework.translate.paragraph.draw

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.homework.translate.base.BaseDrawHelper
import com.homework.translate.base.TranslateGuideImpl
import com.homework.translate.base.a

class TranslateParagraphDrawHelper(context: Context, container: a) :
        BaseDrawHelper<TranslateGuideImpl, TranslateParagraphBubble>(context, container) {

    var selectedIndex = 0

    private var defaultTextSize = 0F


    @JvmField
    var mDrawableBound = Rect()

    /**
     * 因为Canvas执行的时候，matrix是按照序列执行的，和Canvas执行位置有关系
     */
    var mHelperMatrix: Matrix = Matrix()
        set(value) {
            field = value
        }

    /**
     * Fitting and drawing both use this paint, and each measurement overwrites its textSize, so it
     * holds whichever size was set last.
     */
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.translate_v3_origin_text_color)
        textAlign = Paint.Align.CENTER
    }

    init {
        // 28 dp converted to pixels, for example 84px on a density-3 screen; it is the starting
        // size for fitting.
        defaultTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28F,
                mContext.resources.displayMetrics
        )
        textPaint.textSize = defaultTextSize
    }


    override fun drawAll(canvas: Canvas, drawableBound: Rect?) {
        drawableBound?.let {
            mDrawableBound.set(it)
        }

        val matrix = mImageDectorContainer.drawableMatrix
        // Only the X scale is read and is reused for Y, so the inverse scale below is uniform;
        // with no matrix both values stay 1.
        var scaleX = 1f
        var scaleY = 1f
        if (matrix != null) {
            scaleX = mImageDectorContainer.getScaleX(matrix)
            scaleY = scaleX
        }
        for (bubble in mBubbles) {
            drawTxtRect2(canvas, bubble)
        }

        // This matrix is built after the bubbles are drawn, so the inverse scale affects only what
        // is drawn on this canvas afterwards; reset stops it from adding up across calls.
        mHelperMatrix.reset()
        if (matrix != null) {
            mHelperMatrix.postScale(1 / scaleX, 1 / scaleY)
        }
        canvas.concat(mHelperMatrix)
    }

    private fun drawTxtRect2(canvas: Canvas, bubble: TranslateParagraphBubble) {
        val localTextSize = bubble.localTextSize
        // Zero means the bubble has not been fitted yet; once a size is stored here, later draws
        // reuse it and skip the measuring loops.
        if (localTextSize == 0F) {
            val height = initConfig(
                    bubble.content,
                    textPaint,
                    (bubble.pathTextRectF.right - bubble.pathTextRectF.left).toInt(),
                    (bubble.pathTextRectF.bottom - bubble.pathTextRectF.top).toInt(),
                    defaultTextSize
            )
            // The size is stored even when fitting returns -1, since initConfig then leaves the
            // paint unchanged; later draws reuse that paint size and do not fit again.
            bubble.localTextSize = textPaint.textSize
            if (height == -1) {
                return
            }
        } else {
            textPaint.textSize = localTextSize
        }

        val staticLayout = StaticLayout(
                bubble.content,
                textPaint,
                (bubble.pathTextRectF.right - bubble.pathTextRectF.left).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                1F,
                0F,
                true
        )

        canvas.save()
        // This is set before draw because the layout draws with this same paint, and it stays LEFT
        // for all later calls.
        textPaint.textAlign = Paint.Align.LEFT
        // The layout draws from its own origin, so the canvas moves to the rectangle's top-left
        // first; save and restore undo the move.
        canvas.translate(bubble.pathTextRectF.left, bubble.pathTextRectF.top)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * Returns the layout height at the last size tried, or -1 for null or empty text, bounds of
     * zero or less, or a zero default size; on success the chosen size is left on the paint.
     */
    private fun initConfig(text: CharSequence?, textPaint: TextPaint, viewWidth: Int, viewHeight: Int, defaultTextSize: Float): Int {
        if (text == null || text.isEmpty() || viewHeight <= 0 || viewWidth <= 0 || defaultTextSize == 0F) {
            return -1
        }
        var textSize = defaultTextSize
        var tempHeight = getStaticLayoutHeight(text, textPaint, viewWidth, textSize)
        //大于绘制范围，减小字号
        while (tempHeight > viewHeight && textSize > 4F) {
            textSize -= 4F
            tempHeight = getStaticLayoutHeight(text, textPaint, viewWidth, textSize)
        }

        //小于绘制范围，增大字号，保留增大前的字号
        var curTextSize = textSize
        // Continuing the example: cur is 20, size 24 gives 120, which is not under 100, so the
        // loop ends, 20 is kept on the paint and 120 is returned.
        while (tempHeight < viewHeight) {
            curTextSize = textSize
            textSize += 4F
            tempHeight = getStaticLayoutHeight(text, textPaint, viewWidth, textSize)
        }
        textPaint.textSize = curTextSize
        return tempHeight
    }

    /**
     * Changes paint.textSize as a side effect and wraps at width with no extra line spacing, the
     * same settings the drawing layout uses.
     */
    private fun getStaticLayoutHeight(source: CharSequence, paint: TextPaint, width: Int, textSize: Float): Int {
        paint.textSize = textSize
        val staticLayout = StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, true)
        return staticLayout.height
    }

}
