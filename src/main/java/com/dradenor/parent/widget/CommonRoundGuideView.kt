/*
 * Shows a step-by-step guide over the screen. For the current step it fills a mask color, cuts a
 * rounded hole around that step's rectangle and draws that step's hint bitmap beside the hole. The
 * constructor passes parallel arrays to init, which stores them and sets up the paints. onDraw
 * reads index mStep from each array. Each finger lift in onTouchEvent advances mStep and redraws,
 * and after the last rectangle it hands the view to GuideViewHelper.dismiss. onDetachedFromWindow
 * recycles every bitmap and then calls the finish listener, so the view owns the bitmaps it
 * receives.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import appbase.AppContextHolder
import density.DensityUtils
import app.prefs.GuideViewHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * 带镂空圆角的引导蒙层
 */
class CommonRoundGuideView : View {
    /**
     * These are parallel per-step arrays, and mRectFs sets the step count. mLocations, mXOffsets
     * and mYOffsets are read at mStep without bounds checks, so each needs at least as many
     * entries as mRectFs. mBitmaps and mRadiusArray may be shorter: a step beyond their end shows
     * no bitmap or gets pill corners.
     */
    private var mRectFs: Array<RectF>? = null
    private var mBitmaps: Array<Bitmap>? = null
    private var mLocations: IntArray? = null
    private var mXOffsets: IntArray? = null
    private var mYOffsets: IntArray? = null
    private var mRadiusArray: Array<FloatArray>? = null
    private var mListener: OnGuideFinishListener? = null
    private var mNoBackgroundColor = false


    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Values for mLocations, which place a step's bitmap relative to its hole. Any other value
         * draws no bitmap. A positive x offset moves the bitmap left, and a positive y offset
         * moves it away from the hole vertically.
         */
        const val RIGHT_BOTTOM = 0
        const val LEFT_BOTTOM = 1
        const val RIGHT_TOP = 2
        const val LEFT_TOP = 3
        const val CENTER_TOP = 4
        const val CENTER_BOTTOM = 5
        const val ALIGN_LEFT_TOP = 6
        const val ALIGN_LEFT_BOTTOM = 7
    }

    /**
     * Index of the step being shown. It starts at 0 and changes only in onTouchEvent, growing by
     * one per lift.
     */
    private var mStep = 0
    private var paint: Paint = Paint()
    private var linePaint: Paint = Paint()
    /**
     * DST_OUT removes destination pixels in proportion to the source alpha, which is how the hole
     * is punched through the mask.
     */
    private val porterDuffXfermode: PorterDuffXfermode =
        PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    private var path: Path = Path()
    /**
     * When false, onTouchEvent falls back to default View handling, and taps neither advance nor
     * dismiss.
     */
    private var enableHandleTouchEvent = true
    private var mMaskColor: Int = -0x4e000000
    /**
     * Scratch buffer in Path.addRoundRect corner order (x and y per corner), refilled by
     * calculateRadii before each hole.
     */
    private var srcRadii: FloatArray = FloatArray(8)

    constructor(
        context: Context,
        rectArray: Array<RectF>,
        bitmapArray: Array<Bitmap>,
        locationArray: IntArray,
        xOffsets: IntArray,
        yOffsets: IntArray,
        radiusArray: Array<FloatArray>,
        listener: OnGuideFinishListener,
        noBackgroundColor: Boolean = false,
    ) : super(context) {
        init(rectArray, bitmapArray, locationArray, xOffsets, yOffsets, radiusArray, listener, noBackgroundColor)
    }

    private fun init(
        rectFs: Array<RectF>,
        bitmaps: Array<Bitmap>,
        locations: IntArray,
        xOffsets: IntArray,
        yOffsets: IntArray,
        radiusArray: Array<FloatArray>,
        listener: OnGuideFinishListener,
        noBackgroundColor: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    rectFs,
                    bitmaps,
                    locations,
                    xOffsets,
                    yOffsets,
                    radiusArray,
                    listener,
                    noBackgroundColor
                ),
                this,
                CommonRoundGuideView.changeQuickRedirect,
                false,
                32230,
                arrayOf<Class<*>>(
                    Array<RectF>::class.java,
                    Array<Bitmap>::class.java,
                    IntArray::class.java,
                    IntArray::class.java,
                    IntArray::class.java,
                    Array<FloatArray>::class.java,
                    OnGuideFinishListener::class.java,
                    java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mRectFs = rectFs
        mBitmaps = bitmaps
        mLocations = locations
        mXOffsets = xOffsets
        mYOffsets = yOffsets
        mRadiusArray = radiusArray
        mListener = listener
        mNoBackgroundColor = noBackgroundColor
        init()
    }

    private fun init() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                CommonRoundGuideView.changeQuickRedirect,
                false,
                32231,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        setWillNotDraw(false)
        linePaint.color = Color.WHITE
        linePaint.isDither = true //获取防抖动
        linePaint.isAntiAlias = true //设置画笔的锯齿效果
        linePaint.strokeWidth = 3f
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeJoin = Paint.Join.ROUND
        // Dash pattern of 5dp on and 3dp off, converted to pixels with the application context's
        // density.
        val dash: FloatArray = floatArrayOf(
            DensityUtils.dp2px(AppContextHolder.appContext, 5).toFloat(),
            DensityUtils.dp2px(AppContextHolder.appContext, 3).toFloat()
        )
        val phase: Float = 0f
        val pathEffect: PathEffect = DashPathEffect(dash, phase)
        linePaint.pathEffect = pathEffect
        // An alpha below 1 composites this view offscreen, so DST_OUT erases only the mask this
        // view drew.
        setAlphaForView(this, 0.99f)
    }

    private fun setAlphaForView(view: View, alpha: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(view, alpha),
                this,
                CommonRoundGuideView.changeQuickRedirect,
                false,
                32232,
                arrayOf<Class<*>>(View::class.java, java.lang.Float.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        view.alpha = alpha
    }

    fun enableHandleTouchEvent(enable: Boolean) {
        this.enableHandleTouchEvent = enable
    }

    public override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                CommonRoundGuideView.changeQuickRedirect,
                false,
                32233,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        // Recycles every step's bitmap, shown or not. onDraw checks isRecycled, so a later redraw
        // skips the bitmap instead of drawing freed pixels.
        if (mBitmaps != null) {
            for (mBitmap: Bitmap? in mBitmaps!!) {
                if (mBitmap != null) {
                    mBitmap.recycle()
                }
            }
        }
        if (mListener != null) {
            mListener!!.onFinish()
        }
    }

    public override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any>(canvas),
                this,
                CommonRoundGuideView.changeQuickRedirect,
                false,
                32234,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDraw(canvas)
        // Also guards an mStep past the end, which leaves the view blank rather than throwing.
        if (mRectFs == null || mStep >= mRectFs!!.size) {
            return
        }
        // Clears the DST_OUT mode and color left from the last frame, so the mask rectangle is
        // filled rather than erased.
        paint.reset()
        path.reset()
        val rectF: RectF = mRectFs!![mStep]
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = mMaskColor
        if (!mNoBackgroundColor) {
            canvas.drawRect(0f, 0f, getWidth().toFloat(), getHeight().toFloat(), paint)
        }
        // Under DST_OUT only this color's alpha matters. It decides how fully the hole is cut, and
        // the RGB has no effect.
        paint.color = -0x1000000
        paint.xfermode = porterDuffXfermode
        calculateRadii(rectF)
        // The hole is cut only when the mask was drawn. Without a background, the step shows just
        // its bitmap over whatever lies behind the view.
        if (!mNoBackgroundColor) {
            path.addRoundRect(rectF, srcRadii, Path.Direction.CCW)
            canvas.drawPath(path, paint)
        }
        // Cleared so the bitmap below is drawn normally instead of erasing pixels.
        paint.xfermode = null
        var bitmap: Bitmap? = null
        if (mBitmaps != null && mStep >= 0 && mStep < mBitmaps!!.size) {
            bitmap = mBitmaps!![mStep]
        }
        // Read before the bitmap check, so these arrays must cover mStep even for steps that have
        // no bitmap.
        val location: Int = mLocations!![mStep]
        val offsetX: Int = mXOffsets!![mStep]
        val offsetY: Int = mYOffsets!![mStep]
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        when (location) {
            // Right edges line up and the bitmap sits below the hole. For example, with rect right
            // 500, bottom 300, a 200-wide bitmap and offsets 10 and 20, it is drawn at (290, 320).
            RIGHT_BOTTOM -> canvas.drawBitmap(bitmap, rectF.right - bitmap.getWidth() - offsetX, rectF.bottom + offsetY, paint)
            // The bitmap sits wholly left of the hole, with its right edge at rect.left, and below
            // it.
            LEFT_BOTTOM -> canvas.drawBitmap(bitmap, rectF.left - bitmap.getWidth() - offsetX, rectF.bottom + offsetY, paint)
            // Right edges line up, and the bitmap's bottom edge touches the hole's top, then moves
            // up by offsetY.
            RIGHT_TOP -> canvas.drawBitmap(bitmap, rectF.right - bitmap.getWidth() - offsetX, rectF.top - bitmap.getHeight() - offsetY, paint)
            LEFT_TOP -> canvas.drawBitmap(bitmap, rectF.left - bitmap.getWidth() - offsetX, rectF.top - bitmap.getHeight() - offsetY, paint)
            // Centered horizontally on the hole via getCenterX, above it for CENTER_TOP and below
            // it for CENTER_BOTTOM.
            CENTER_TOP -> canvas.drawBitmap(bitmap, getCenterX(rectF, bitmap) - offsetX, rectF.top - bitmap.getHeight() - offsetY, paint)
            CENTER_BOTTOM -> canvas.drawBitmap(bitmap, getCenterX(rectF, bitmap) - offsetX, rectF.bottom + offsetY, paint)
            // The ALIGN_LEFT variants line up left edges, with the bitmap above or below the hole.
            ALIGN_LEFT_TOP -> canvas.drawBitmap(bitmap, rectF.left - offsetX, rectF.top - bitmap.getHeight() - offsetY, paint)
            ALIGN_LEFT_BOTTOM -> canvas.drawBitmap(bitmap, rectF.left - offsetX, rectF.bottom + offsetY, paint)
            else -> {}
        }
    }

    /**
     * 获取图片居中
     */
    private fun getCenterX(rectF: RectF, bitmap: Bitmap): Float {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(rectF, bitmap),
            this,
            CommonRoundGuideView.changeQuickRedirect,
            false,
            32236,
            arrayOf<Class<*>>(RectF::class.java, Bitmap::class.java),
            Float::class.javaPrimitiveType
        )
        if (patch.isSupported) {
            return (patch.result as Float)
        }
        var centerX: Float
        // Either branch returns rect.left plus half the width difference, putting the bitmap's
        // center on the rect's center. For example, with left 100 and width 300, a 200-wide bitmap
        // gives 150, and a 400-wide bitmap gives 50.
        if (bitmap.getWidth() < (rectF.right - rectF.left)) {
            centerX = (((rectF.right - rectF.left) - bitmap.getWidth()) / 2) + rectF.left
        } else {
            centerX = (rectF.left) - (bitmap.getWidth() - (rectF.right - rectF.left)) / 2
        }
        return centerX
    }

    /**
     * 计算圆角
     */
    private fun calculateRadii(rectF: RectF) {
        if (PatchProxy.proxy(
                arrayOf<Any>(rectF),
                this,
                CommonRoundGuideView.changeQuickRedirect,
                false,
                32235,
                arrayOf<Class<*>>(RectF::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Unlike CommonMaskView, each entry here holds four values, one per corner in addRoundRect
        // order. Each value is used as both the x and the y radius of its corner.
        if (mRadiusArray != null) {
            val size: Int = mRadiusArray!!.size
            if (mStep >= 0 && mStep < size) {
                val radii: FloatArray = mRadiusArray!![mStep]
                srcRadii[0] = radii[0]
                srcRadii[1] = radii[0]
                srcRadii[3] = radii[1]
                srcRadii[2] = radii[1]
                srcRadii[5] = radii[2]
                srcRadii[4] = radii[2]
                srcRadii[7] = radii[3]
                srcRadii[6] = radii[3]
                return
            }
        }
        // Pill fallback using half the shorter side. For example, a 300x80 rect gets radius 40.
        var radius: Float = ((rectF.bottom - rectF.top) / 2)
        val maxRadius: Float = ((rectF.right - rectF.left) / 2)
        radius = if (radius > maxRadius) maxRadius else radius
        srcRadii[0] = radius
        srcRadii[1] = radius
        srcRadii[2] = radius
        srcRadii[3] = radius
        srcRadii[4] = radius
        srcRadii[5] = radius
        srcRadii[6] = radius
        srcRadii[7] = radius
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val patch: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(event),
            this,
            CommonRoundGuideView.changeQuickRedirect,
            false,
            32237,
            arrayOf<Class<*>>(MotionEvent::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (patch.isSupported) {
            return (patch.result as Boolean)
        }
        if (enableHandleTouchEvent) {
            if (event.action == MotionEvent.ACTION_UP) {
                // Tapping through three rects, mStep goes 0 to 1, then 1 to 2, and the third lift
                // dismisses. With mRectFs null, the first lift dismisses.
                if (mRectFs != null && mStep < mRectFs!!.size - 1) {
                    mStep++
                    setAlphaForView(this, 0.99f)
                    invalidate()
                } else {
                    GuideViewHelper.dismiss(this)
                }
            }
            return true
        }
        // Returns whatever default View handling gives, so touches may reach views below.
        return super.onTouchEvent(event)
    }

    fun setMMaskColor(mMaskColor: Int) {
        // Does not invalidate. The new color shows on the next draw.
        this.mMaskColor = mMaskColor
    }

    fun getMMaskColor(): Int {
        return mMaskColor
    }

    /**
     * Called from onDetachedFromWindow after every bitmap has been recycled, so the callback must
     * not use those bitmaps.
     */
    interface OnGuideFinishListener {
        fun onFinish()
    }
}
