/*
 * Fills a downward-pointing triangle in a fixed grey. Its base spans the top edge and its apex
 * sits at the bottom centre. The path is rebuilt from the current width and height on each draw,
 * so the shape stretches with any bounds change.
 */
package com.dradenor.imp.widget.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class InvertedTriangleDrawable : Drawable() {
    private val paint = Paint()

    init {
        paint.color =  Color.parseColor("#606060")
        paint.style = Paint.Style.FILL
    }


    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()

        // 创建一个Path对象，用于绘制倒三角形
        val path = Path()
        // Points are measured from the canvas origin, not from bounds.left and bounds.top; e.g.
        // width 20, height 10 gives apex (10,10) and corners (0,0), (20,0).
        path.moveTo(width / 2f, height.toFloat()) // 底部中心点
        path.lineTo(0f, 0f) // 左上角
        path.lineTo(width.toFloat(), 0f) // 右上角
        path.close() // 闭合路径，完成三角形

        // 使用Paint对象，绘制三角形
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: android.graphics.ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // 返回不透明的属性
        return PixelFormat.OPAQUE
    }
}
