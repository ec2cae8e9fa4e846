/*
 * Shows a single bitmap centred in the view over whatever lies beneath, and any finger lift hands
 * the view to GuideViewHelper.dismiss. On detach the bitmap is recycled and the optional listener
 * is notified, so the bitmap must not be used after the view leaves the window.
 */
package com.dradenor.calrevan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.view.MotionEvent
import android.view.View
import app.prefs.GuideViewHelper

/**
 * @description 检索引导View2
 */
class CommonGuideView2 : View {

    private lateinit var paint: Paint
    private var mBitmap: Bitmap? = null
    private var mListener: SimpleGuideListener? = null
    /**
     * Turns on anti-aliasing and bitmap filtering at the canvas level, which applies even though
     * onDraw sets the paint's isFilterBitmap to false.
     */
    private val drawFilter: PaintFlagsDrawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    interface SimpleGuideListener {
        fun onDismiss()
    }

    constructor(context: Context, bitmap: Bitmap, listener: SimpleGuideListener?) : super(context) {
        init(bitmap, listener)
    }

    private fun init(bitmap: Bitmap, listener: SimpleGuideListener?) {
        this.mBitmap = bitmap
        this.mListener = listener
        init()

    }

    private fun setAlphaForView(view: View, alpha: Float) {
        view.alpha = alpha
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val bitmap = mBitmap
        if (bitmap != null) {
            bitmap.recycle()
        }
        mListener?.onDismiss()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.run {
            isAntiAlias = true
            isFilterBitmap = false
        }
        canvas.drawFilter = drawFilter

        // 画图片
        val bitmap = mBitmap
        if (bitmap != null) {
            // For example, a 1080-wide view and a 600-wide bitmap give a left edge of 240; a
            // bitmap larger than the view gets a negative offset and is cropped equally on both
            // sides.
            canvas.drawBitmap(bitmap, (width - bitmap.width).toFloat() / 2,
                    (height - bitmap.height).toFloat() / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            GuideViewHelper.dismiss(this)
        }
        // Every event is consumed, so nothing beneath the guide gets touches.
        return true
    }

    private fun init() {
        setWillNotDraw(false)
        paint = Paint()
        setAlphaForView(this, 0.99f)
    }

}
