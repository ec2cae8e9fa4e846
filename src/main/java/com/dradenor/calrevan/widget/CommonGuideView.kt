/*
 * Draws a dimmed full-view mask with a rounded hole cut over one target rectangle at a time,
 * optionally outlined with a dashed white stroke, and a guide bitmap placed next to that hole. The
 * rectangles, bitmaps, alignment modes and x/y offsets are parallel arrays indexed by the current
 * step, so entries at the same index describe one step. Each finger lift advances the step and
 * redraws, and a lift on the last step hands the view to GuideViewHelper.dismiss. Detaching from
 * the window recycles every bitmap and then calls the listener, so callers must not reuse those
 * bitmaps afterwards.
 */
package com.dradenor.calrevan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import appcontext.AppContextHolder
import density.DensityUtils
import app.prefs.GuideViewHelper

/**
 * @description 检索引导View
 */
class CommonGuideView : View {

    private lateinit var paint: Paint
    private lateinit var linePaint: Paint
    /**
     * DST_OUT clears destination pixels where the source is opaque, so filling the target shape
     * with it erases the mask there.
     */
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private var mRectFs: Array<RectF>? = null
    private var mBitmaps: Array<Bitmap>? = null
    private var mRadius = 0f
    /**
     * Index of the step being shown; starts at 0 and only grows, in onTouchEvent.
     */
    private var mStep = 0
    private var mListener: GuideListener? = null
    private var mLocations: IntArray? = null
    private var mXOffsets: IntArray? = null
    private var mYOffsets: IntArray? = null
    /**
     * When true, neither the mask nor the hole is drawn, leaving just the outline and bitmap over
     * the content below.
     */
    private var mNoBackgroundColor = false
    private var isShowLine = false

    /**
     * While false, touches go to the default View handling and never advance or dismiss the guide.
     */
    private var enableHandleTouchEvent = true

    interface GuideListener {
        fun onDismiss()
    }

    constructor(context: Context, rectArray: Array<RectF>, bitmapArray: Array<Bitmap>,
                location: Int, xOffset: Int, yOffset: Int, radius: Float, listener: GuideListener,
                noBackgroundColor: Boolean = false) : super(context) {
        // Repeats the single location and offsets once per rectangle, so every step shares one
        // placement; e.g. three rects with location CENTER_TOP give [4, 4, 4].
        var locations: IntArray = IntArray(rectArray.size)
        for (i in locations.indices) {
            locations[i] = location
        }
        var xOffsets: IntArray = IntArray(rectArray.size)
        for (i in xOffsets.indices) {
            xOffsets[i] = xOffset
        }
        var yOffsets: IntArray = IntArray(rectArray.size)
        for (i in yOffsets.indices) {
            yOffsets[i] = yOffset
        }
        init(rectArray, bitmapArray, locations, xOffsets, yOffsets, radius, listener, noBackgroundColor)
    }

    constructor(context: Context, rectArray: Array<RectF>, bitmapArray: Array<Bitmap>,
                locationArray: IntArray, xOffsets: IntArray, yOffsets: IntArray, radius: Float,
                listener: GuideListener, noBackgroundColor: Boolean = false) : super(context) {
        init(rectArray, bitmapArray, locationArray, xOffsets, yOffsets, radius, listener, noBackgroundColor)

    }

    private fun init(rectF: Array<RectF>, bitmap: Array<Bitmap>,
                     location: IntArray, xOffset: IntArray, yOffset: IntArray, radius: Float,
                     listener: GuideListener, noBackgroundColor: Boolean) {
        this.mRectFs = rectF
        this.mBitmaps = bitmap
        this.mLocations = location
        this.mXOffsets = xOffset
        this.mYOffsets = yOffset
        this.mRadius = radius
        this.mListener = listener
        this.mNoBackgroundColor = noBackgroundColor
        init()
    }

    /**
     * ARGB color of the mask, read on every draw, so a change shows on the next invalidate.
     */
    var mMaskColor = 0xB2000000.toInt()

    fun enableHandleTouchEvent(enable: Boolean) {
        enableHandleTouchEvent = enable
    }

    fun isShowLine(): Boolean {
        return isShowLine
    }

    fun setShowLine(isShowLine: Boolean) {
        this.isShowLine = isShowLine
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val mBitmaps = mBitmaps
        if (mBitmaps != null) {
            for (bitmap in mBitmaps) {
                if (bitmap != null) {
                    bitmap.recycle()
                }
            }
        }
        // Runs after the bitmaps are recycled, on any detach, not only one caused by the last tap.
        mListener?.onDismiss()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        var rectFs = mRectFs
        var bitmaps = mBitmaps
        // Nothing is drawn when the arrays are unset, when the rectangle array is empty, or once
        // the step has passed the last rectangle.
        if (rectFs == null || bitmaps == null || mStep >= rectFs.size) {
            return
        }

        val rectF = rectFs[mStep]
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = mMaskColor

        // 画遮罩
        if (!mNoBackgroundColor) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }

        // 画高亮区域
        paint.color = Color.BLACK
        paint.xfermode = porterDuffXfermode
        // 圆角默认处理
        val radius = if (mRadius >= 0) mRadius else (rectF.bottom - rectF.top) / 2
        if (!mNoBackgroundColor) {
            canvas.drawRoundRect(rectF, radius, radius, paint)
        }
        // Cleared before the outline and bitmap so they paint normally instead of erasing.
        paint.xfermode = null

        // 画描边
        if (isShowLine) {
            canvas.drawRoundRect(rectF, radius, radius, linePaint)
        }

        // 画图片
        val bitmap = bitmaps[mStep]
        // Both constructors pass all three arrays to init, so these are set once the view exists.
        val alignMode = mLocations!![mStep]
        val xOffset = mXOffsets!![mStep]
        val yOffset = mYOffsets!![mStep]
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        // A positive xOffset moves the bitmap left; a positive yOffset moves it away from the
        // rectangle, down in bottom modes and up in top ones. A value outside the seven constants
        // draws no bitmap.
        when (alignMode) {
            RIGHT_BOTTOM -> {
                canvas.drawBitmap(bitmap, rectF.right - bitmap.width - xOffset,
                        rectF.bottom + yOffset, paint)
            }
            // The bitmap sits wholly left of the rectangle, with its right edge on the rectangle's
            // left edge.
            LEFT_BOTTOM -> {
                canvas.drawBitmap(bitmap, rectF.left - bitmap.width - xOffset,
                        rectF.bottom + yOffset, paint)
            }
            RIGHT_TOP -> {
                canvas.drawBitmap(bitmap, rectF.right - bitmap.width - xOffset,
                        rectF.top - bitmap.height - yOffset, paint)
            }
            LEFT_TOP -> {
                canvas.drawBitmap(bitmap, rectF.left - bitmap.width - xOffset,
                        rectF.top - bitmap.height - yOffset, paint)
            }
            CENTER_TOP -> {
                canvas.drawBitmap(bitmap, getCenterX(rectF, bitmap) - xOffset,
                        rectF.top - bitmap.height - yOffset, paint)
            }
            CENTER_BOTTOM -> {
                canvas.drawBitmap(bitmap, getCenterX(rectF, bitmap) - xOffset,
                        rectF.bottom + yOffset, paint)
            }
            // Unlike LEFT_TOP, the bitmap's left edge lines up with the rectangle's left edge
            // instead of sitting beside it.
            ALIGN_LEFT_TOP -> {
                canvas.drawBitmap(bitmap, rectF.left - xOffset,
                        rectF.top - bitmap.height - yOffset, paint)
            }
        }
    }

    /**
     * Returns the left coordinate that centres the bitmap on the rectangle; both branches reduce
     * to left + (rectWidth - bitmapWidth) / 2. For left 100 and right 200, a 60-wide bitmap gives
     * 120 and a 140-wide one gives 80.
     */
    private fun getCenterX(rectF: RectF, bitmap: Bitmap): Float {
        return if (bitmap.width >= rectF.right - rectF.left) {
            rectF.left - (bitmap.width - rectF.right + rectF.left) / 2
        } else {
            rectF.left + (rectF.right - rectF.left - bitmap.width) / 2
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enableHandleTouchEvent) {
            if (event.action == MotionEvent.ACTION_UP) {
                // With three rectangles, the first two lifts move mStep to 1 and then 2, and the
                // third finds no later step and dismisses.
                if (mRectFs != null && mStep < mRectFs!!.size - 1) {
                    mStep++
                    setAlphaForView(this, 0.99f)
                    invalidate()
                } else {
                    GuideViewHelper.dismiss(this)
                }
            }
            // Every event is consumed while handling is on, so views underneath receive no
            // touches.
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    private fun setAlphaForView(view: View, alpha: Float) {
        view.alpha = alpha
    }

    private fun init() {
        setWillNotDraw(false)
        paint = Paint()
        linePaint = Paint()
        linePaint.color = Color.WHITE
        linePaint.isDither = true
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = 3f
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeJoin = Paint.Join.ROUND
        // A dash of 5dp and a gap of 3dp, converted to pixels with AppContextHolder's context.
        linePaint.pathEffect =
                DashPathEffect(floatArrayOf(DensityUtils.dpToPx(AppContextHolder.context, 5).toFloat(),
                        DensityUtils.dpToPx(AppContextHolder.context, 3).toFloat()), 0f)
        setAlphaForView(this, 0.99f)
    }

    companion object {
        const val RIGHT_BOTTOM = 0
        const val LEFT_BOTTOM = 1
        const val RIGHT_TOP = 2
        const val LEFT_TOP = 3
        const val CENTER_TOP = 4
        const val CENTER_BOTTOM = 5
        const val ALIGN_LEFT_TOP = 6
    }
}
