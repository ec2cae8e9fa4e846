/*
 * Draws a step-by-step guide overlay: a mask over the whole view with a rounded hole at the
 * current step's rectangle, an optional dashed outline, and a bitmap placed next to the hole. The
 * constructors fill parallel per-step arrays, and onDraw reads them at index mStep. Each finished
 * tap moves to the next step and redraws, and a tap on the last step passes the view to
 * GuideViewHelper.dismiss. On detach, every supplied bitmap is recycled and the listener is
 * notified, so the view owns those bitmaps.
 */
package com.dradenor.parent.widget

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

import app.AppContextHolder
import density.DensityUtils
import app.prefs.GuideViewHelper

/**
 * 通用视图
 */
class CommonGuideView : View {

    /**
     * The bitmap, location and offset arrays need at least as many entries as rectArray, because
     * each one is indexed by the step.
     */
    constructor(context: Context, rectArray: Array<RectF>, bitmapArray: Array<Bitmap?>, locationArray: IntArray,
                xOffsets: IntArray, yOffsets: IntArray, lineRange: Float, listener: GuideListener, noBackground: Boolean = false)
            : super(context) {
        init(rectArray, bitmapArray, locationArray, xOffsets, yOffsets, lineRange, listener, noBackground)
    }

    /**
     * Applies one placement and one pair of offsets to every step, copying them into arrays sized
     * to rectArray.
     */
    @JvmOverloads
    constructor(context: Context, rectArray: Array<RectF>, bitmapArray: Array<Bitmap?>, xOffWhat: Int, xOffSets: Int,
                yOffSets: Int, rbRadius: Float, listener: GuideListener, noBackground: Boolean = false) : super(context) {
        val locationArray = IntArray(rectArray.size)
        val xOffsets = IntArray(rectArray.size)
        val yOffsets = IntArray(rectArray.size)

        for (i in 0 until rectArray.size) {
            locationArray[i] = xOffWhat
        }

        for (i in 0 until rectArray.size) {
            xOffsets[i] = xOffSets
        }

        for (i in 0 until rectArray.size) {
            yOffsets[i] = yOffSets
        }

        init(rectArray, bitmapArray, locationArray, xOffsets, yOffsets, rbRadius, listener, noBackground)
    }

    private var mRectFs: Array<RectF>? = null
    private var mBitmaps: Array<Bitmap?>? = null
    private var mLocations: IntArray? = null
    private var mXOffsets: IntArray? = null
    private var mYOffsets: IntArray? = null
    private var mListener: GuideListener? = null
    private var mNoBackgroundColor: Boolean = false
    private var mStep: Int = 0
    /**
     * DST_OUT with an opaque paint erases the destination wherever the shape is drawn, and this
     * cuts the hole into the mask.
     */
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private var enableHandleTouchEvent = true
    private lateinit var paint: Paint
    private lateinit var linePaint: Paint
    var isShowLine: Boolean = false
    var mMaskColor: Int = -0x4E000000
    /**
     * A negative value means the corners use half the hole's height.
     */
    private var mRadius: Float = 0.toFloat()

    private fun init(rectArray: Array<RectF>, bitmapArray: Array<Bitmap?>, locationArray: IntArray, xOffSets: IntArray,
                     yOffSets: IntArray, rbRadius: Float, groupListener: GuideListener?, noBackground: Boolean) {
        mRectFs = rectArray
        mBitmaps = bitmapArray
        mLocations = locationArray
        mXOffsets = xOffSets
        mYOffsets = yOffSets
        mRadius = rbRadius
        mListener = groupListener
        mNoBackgroundColor = noBackground
        init()
    }

    fun enableHandleTouchEvent(handle: Boolean) {
        enableHandleTouchEvent = handle
    }

    /**
     * Because the bitmaps are recycled here, they must not be reused after the view leaves the
     * window, and onDraw skips recycled ones.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mBitmaps?.forEach {
            if (it != null) {
                it.recycle()
            }
        }
        mListener?.onDetached()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val rectFs = mRectFs
        val bitmaps = mBitmaps
        if (rectFs == null || bitmaps == null) {
            return
        }
        if (mStep >= rectFs.size) {
            return
        }
        val rectF = rectFs[mStep]
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = mMaskColor

        // When noBackground is set, neither the mask nor the hole is drawn, and only the outline
        // and the bitmap remain.
        if (!mNoBackgroundColor) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
        paint.color = Color.BLACK
        paint.xfermode = porterDuffXfermode
        var radius = mRadius
        // The negated comparison sends NaN to the fallback as well. For example, a hole 40 high
        // gets radius 20, which gives round ends.
        if (!(radius >= 0f)) {
            radius = ((rectF.bottom - rectF.top) / 2).toFloat()
        }
        if (!mNoBackgroundColor) {
            canvas.drawRoundRect(rectF, radius, radius, paint)
        }
        // Cleared so that the outline and the bitmap are painted normally instead of erasing.
        paint.xfermode = null
        //边框
        if (isShowLine) {
            canvas.drawRoundRect(rectF, radius, radius, linePaint)
        }

        //bitmap位置
        val bitmap = bitmaps[mStep]
        val location = mLocations!![mStep]
        val xOff = mXOffsets!![mStep]
        val yOff = mYOffsets!![mStep]

        if (bitmap == null || bitmap.isRecycled) {
            return
        }

        // Values outside the eight constants draw no bitmap. For RIGHT_BOTTOM with a hole right
        // edge of 300, a bitmap width of 100 and an xOff of 10, x is 190, so the bitmap ends 10
        // inside the hole's right edge, with its top yOff below the hole.
        when (location) {
            RIGHT_BOTTOM -> {
                canvas.drawBitmap(bitmap, rectF.right - bitmap.width - xOff, rectF.bottom + yOff, paint)
            }
            // The LEFT_ variants put the bitmap wholly left of the hole, with its right edge xOff
            // left of rectF.left, and the TOP variants put its bottom edge yOff above rectF.top.
            LEFT_BOTTOM -> {
                canvas.drawBitmap(bitmap, rectF.left - bitmap.width - xOff, rectF.bottom + yOff, paint)
            }
            RIGHT_TOP -> {
                canvas.drawBitmap(bitmap, rectF.right - bitmap.width - xOff, rectF.top - bitmap.height - yOff, paint)
            }
            LEFT_TOP -> {
                canvas.drawBitmap(bitmap, rectF.left - bitmap.width - xOff, rectF.top - bitmap.height - yOff, paint)
            }
            CENTER_TOP -> {
                canvas.drawBitmap(bitmap, (getCenterX(rectF, bitmap) - xOff).toFloat(), rectF.top - bitmap.height - yOff, paint)
            }
            CENTER_BOTTOM -> {
                canvas.drawBitmap(bitmap, getCenterX(rectF, bitmap) - xOff, rectF.bottom + yOff, paint)
            }
            // The ALIGN_ variants line the bitmap's left edge up with the hole's left edge,
            // shifted left by xOff.
            ALIGN_LEFT_TOP -> {
                canvas.drawBitmap(bitmap, (rectF.left - xOff).toFloat(), rectF.top - bitmap.height - yOff, paint)
            }
            ALIGN_LEFT_BOTTOM -> {
                canvas.drawBitmap(bitmap, (rectF.left - xOff).toFloat(), rectF.bottom + yOff, paint)
            }
            else -> {
            }
        }
    }

    /**
     * Both branches return the x that centres the bitmap on the rectangle. For left 100 and right
     * 300, a width of 80 gives 160, and a width of 260 gives 70, which reaches past the left edge.
     */
    private fun getCenterX(rectF: RectF, bitmap: Bitmap): Float {
        if (bitmap.width >= rectF.right - rectF.left) {
            return (rectF.left - (bitmap.width - rectF.right + rectF.left) / 2).toFloat()
        }
        return rectF.left + (rectF.right - rectF.left - bitmap.width) / 2
    }

    private fun setAlphaForView(v: View, alpha: Float) {
        v.alpha = alpha
    }

    /**
     * When enabled, every event is consumed but only ACTION_UP acts. With three rectangles, two
     * taps move to steps 1 and 2 and the third dismisses. With an empty array, the first tap
     * dismisses and onDraw draws nothing.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enableHandleTouchEvent) {
            if (event.action == MotionEvent.ACTION_UP) {
                val rectFs = mRectFs
                if (rectFs != null && mStep < rectFs.size - 1) {
                    mStep++
                    setAlphaForView(this, 0.99f)
                    invalidate()
                } else {
                    GuideViewHelper.dismiss(this)
                }
            }
            return true
        } else {
            return super.onTouchEvent(event)
        }
    }

    /**
     * Runs in a constructor body, after the property initializers, so paint and linePaint exist
     * before the first draw.
     */
    private fun init() {
        setWillNotDraw(false)
        paint = Paint()
        linePaint = Paint()
        linePaint.color = Color.WHITE
        linePaint.isDither = true
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = 3f
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeJoin = Paint.Join.ROUND//结合处为圆弧
        // The dashes are 5 dp drawn and 3 dp of gap, converted to pixels for the current density.
        var effects = floatArrayOf(
                DensityUtils.dp(AppContextHolder.context, 5).toFloat(),
                DensityUtils.dp(AppContextHolder.context, 3).toFloat())
        linePaint.pathEffect = DashPathEffect(effects, 0f)
        // An alpha below 1 makes the framework render the view through an offscreen layer, so
        // DST_OUT clears only this view's mask.
        setAlphaForView(this, 0.99f)
    }

    fun interface GuideListener {
        fun onDetached()
    }

    companion object {

        const val RIGHT_BOTTOM = 0
        const val LEFT_BOTTOM = 1
        const val RIGHT_TOP = 2
        const val LEFT_TOP = 3
        const val CENTER_TOP = 4
        const val CENTER_BOTTOM = 5
        const val ALIGN_LEFT_TOP = 6
        const val ALIGN_LEFT_BOTTOM = 7
    }
}
