/*
 * Image span that vertically centres its bitmap within a text line. getSize reshapes the line's
 * font metrics around the drawable's height, and draw shifts the canvas so the image sits midway
 * between the line's top and bottom.
 */
package com.dradenor.parent.activity.search.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/**自定义的ImageSpan
 */
class VerticalImageSpan : ImageSpan {

    constructor(context: Context, b: Bitmap) : super(context, b) {}

    /** 设置图片垂直方向居中 */
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val d = drawable
        val rect = d.bounds
        if (fm != null) {
            val fmPaint = paint.getFontMetricsInt()
            val fontHeight = fmPaint.bottom - fmPaint.top //得到FontMetricsInt的高度
            val drHeight = rect.bottom - rect.top         //得到Drawable对象的高度
            // With a 40px font and a 60px drawable, centerY is 10, so ascent becomes -40 and
            // descent becomes 20.
            val centerY = fontHeight / 4

            val top = drHeight / 2 - centerY
            val bottom = drHeight / 2 + centerY

            fm.ascent = -bottom
            fm.top = fm.ascent
            fm.bottom = top
            fm.descent = top

        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val drawable = drawable
        canvas.save()
        //计算y方向的位移,使图片在行内垂直居中
        val transY = (bottom - top - drawable!!.bounds.bottom) / 2 + top
        //绘制图片位移一段距离
        canvas.translate(x, transY.toFloat())
        drawable!!.draw(canvas)
        canvas.restore()
    }

}
