/*
 * Draws a rounded horizontal progress bar with a star image centred on the right end of the fill.
 * The view is starHeight tall, and the progressHeight bar is centred vertically inside it.
 * onMeasure renders the fill drawable into a bitmap as wide as the track. onDraw crops that bitmap
 * to the current fraction and places the star on its end. setMax and setProgress post a
 * recomputation of leftCap, the left inset that keeps the star inside the view; each method first
 * asks PatchProxy with its own id and returns early when the result reports the call as supported.
 */
package com.dradenor.parent.activity.practice.widget

import app.task.Logger2
import AppHolder.AppContextHolder
import dimenUtils.DensityUtils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R

class PracticeProgressView: View {

    constructor(context: Context):this(context,null)

    constructor(context: Context,attributesSet: AttributeSet?):this(context,attributesSet,0)

    constructor(context: Context,attributesSet: AttributeSet?,defStyleAttr: Int):super(context,attributesSet,defStyleAttr)

    private val starHeight = DensityUtils.dp2px(AppContextHolder.appContext,30)
    private var leftCap = 0f
    /**
     * Half a star is reserved on the right, so a star centred on the end of a full bar stays
     * inside the right edge.
     */
    private var rightCap = starHeight/2f
    private val progressHeight = DensityUtils.dp2px(AppContextHolder.appContext,16)
    /**
     * Width the current progressBitmap was built for; a new bitmap is made only when the measured
     * width changes.
     */
    private var lastMeasureWidth = 0
    private var progressBitmap:Bitmap ?= null
    private var starBitmap:Bitmap ?= null
    private var progressSrcRect:Rect?=null
    private var progressDstRect:RectF?=null
    private var starSrcRect:Rect ?= null
    private var starDstRect:RectF ?=null
    private var progressBgColor = Color.parseColor("#19FFA759")
    private val progressBgPaint = Paint()
    private var bgRectF = RectF()
    private var arcRadius = progressHeight / 2f
    private var progressTop = (starHeight - progressHeight)/2f
    /**
     * This equals progressTop + progressHeight, because (starHeight - progressHeight)/2 +
     * progressHeight = starHeight/2 + progressHeight/2, so the bar sits centred in the star's
     * height.
     */
    private var progressBottom = arcRadius + rightCap
    private var progress = 0f
    private var max = 0f
    private val log = Logger2.getLogger("PracticeProgressView")
    private var progressDrawable = ContextCompat.getDrawable(context,R.drawable.promotion_detail_progress_bg_success)
    private var starDrawable = ContextCompat.getDrawable(context,R.drawable.promotion_detail_progress_star)
    /**
     * Set by the first setMax; every later setMax call is ignored.
     */
    @Volatile
    private var hasInit = false

    init {
        progressBgPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = progressBgColor
        }
        // The star bitmap is built once as a starHeight square; progressBitmap waits for
        // onMeasure, because it needs the measured width.
        starBitmap = drawableToBitmap(starDrawable,starHeight,starHeight)
    }

    fun setMax(max: Float){
        if(PatchProxy.proxy(arrayOf<Any>(max), this, changeQuickRedirect, false, 23707, arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the first call stores max; before any call, max stays 0.
        if (!hasInit) {
            hasInit = true
            this.max = max
            calculateLeftCap()
            log.info("setMax leftCap: $leftCap")
        }
    }

    fun setProgress(progress: Float){
        if (PatchProxy.proxy(arrayOf<Any>(progress), this, changeQuickRedirect, false, 23706, arrayOf<Class<*>>(Float::class.java), Void.TYPE).isSupported) {
            return
        }
        // Negative progress is clamped to 0; values above max are kept as given.
        this.progress = if (progress < 0) 0f else progress
        calculateLeftCap()
        log.info("setProgress leftCap: $leftCap")
        invalidate()
    }

    private fun calculateLeftCap(){
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23708, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Posted so the calculation, which reads getProgressWidth(), runs on the view's message
        // queue; leftCap changes only after this method has returned.
        post { recalculateLeftCapFor(this) }
    }

    fun setProgressBgColor(bgColor: Int){
        if (PatchProxy.proxy(arrayOf<Any>(bgColor), this, changeQuickRedirect, false, 23710, arrayOf<Class<*>>(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        progressBgColor = bgColor
        // Only the paint is updated and there is no invalidate here, so the new colour appears on
        // the next redraw.
        progressBgPaint.setColor(bgColor)
    }

    fun getProgressHeight() = progressHeight

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 23704, arrayOf<Class<*>>(Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)
        if (heightModel == MeasureSpec.AT_MOST || heightModel == MeasureSpec.UNSPECIFIED) {
            // Height is forced to starHeight only for AT_MOST and UNSPECIFIED; with EXACTLY
            // the given sizes are used.
            setMeasuredDimension(widthMeasureSpec, starHeight)
        } else {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        }
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The bitmap width uses whatever leftCap holds at measure time; later leftCap changes do
        // not rebuild it unless the width changes.
        if (lastMeasureWidth != measureWidth){
            // Track width is the view width minus both caps. For example, 300 px wide with leftCap
            // 0 and starHeight 90 gives rightCap 45 and a 255 px bitmap.
            val realWidth = (measureWidth - leftCap - rightCap)
            progressBitmap = drawableToBitmap(progressDrawable,realWidth.toInt(),progressHeight)
            lastMeasureWidth = measureWidth
            log.info("onMeasure drawableToBitmap")
        }
    }

    private fun drawableToBitmap(drawable:Drawable?, width:Int, height:Int):Bitmap? {
        val result = PatchProxy.proxy(arrayOf<Any?>(drawable, width, height), this, changeQuickRedirect, false, 23703, arrayOf<Class<*>>(Drawable::class.java, Int::class.java, Int::class.java), Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        // A size of zero or less returns null, for example when the caps are wider than the view;
        // onDraw then draws no fill.
        if (width <= 0 || height <= 0) return null
        // Opaque drawables get the 16-bit RGB_565 format; anything else, including a null
        // drawable, gets ARGB_8888 so transparency is kept.
        val bitmap = Bitmap.createBitmap(width,height,if(drawable ?.opacity == PixelFormat.OPAQUE) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With a null drawable the bitmap stays blank.
        drawable ?.setBounds(0,0,width,height)
        drawable ?.draw(canvas)
        return bitmap
    }

    public override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 23705, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        // Nothing is drawn until the view has a width.
        if(width>0){
            log.info("width: $width leftCap: $leftCap rightCap: $rightCap")
            bgRectF.set(
                leftCap,
                progressTop,
                width-rightCap,
                progressBottom
            )
            canvas.drawRoundRect(bgRectF, arcRadius,arcRadius,progressBgPaint)
            val progressWidth = getProgressWidth()
            // The fill ends at progress/max of the track plus leftCap. For example, progress 50,
            // max 100, track 200 and leftCap 10 give right = 110.
            val right = (progress * progressWidth)/max + leftCap
            if (progressSrcRect == null){
                progressSrcRect = Rect(0,0,(right-leftCap).toInt(),progressHeight)
            }
            // The source rect takes the leftmost (right - leftCap) pixels, the same width as the
            // destination, so the fill is cropped rather than stretched.
            progressSrcRect ?.right = (right-leftCap).toInt()
            if (progressDstRect == null){
                progressDstRect = RectF(leftCap,progressTop,right,progressBottom)
            }else{
                progressDstRect ?.left = leftCap
                progressDstRect ?.right = right
            }
            val bitmap = progressBitmap
            val dstRect = progressDstRect
            if (bitmap != null && dstRect != null){
                canvas.drawBitmap(bitmap,progressSrcRect,dstRect, null)
            }

            if (starSrcRect == null) starSrcRect = Rect(0,0,starHeight,starHeight)
            if (starDstRect == null){
                // The star is centred horizontally on right and covers the full view height, 0 to
                // starHeight.
                val starLeft = right-starHeight/2
                val starRight = right + starHeight/2
                val starTop = 0f
                val starBottom = starHeight.toFloat()
                starDstRect = RectF(starLeft,starTop,starRight,starBottom)
            }
            val starDst = starDstRect
            // The star is re-centred on every draw; the block above only creates the rect once.
            starDst ?.left = right - starHeight/2
            starDst ?.right = right + starHeight/2
            val star = starBitmap
            if (star != null && starDst != null){
                canvas.drawBitmap(star,starSrcRect,starDst, null)
            }
        }
    }

    private fun getProgressWidth():Float{
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 23709, arrayOf<Class<*>>(), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        log.info("getProgressWidth width: $width leftCap: $leftCap rightCap: $rightCap")
        // The result depends on the current leftCap, so it shifts whenever recalculateLeftCapFor
        // updates leftCap.
        return width - leftCap -rightCap
    }

    companion object {
        @JvmField
        var changeQuickRedirect:ChangeQuickRedirect? = null

        // Reserves room on the left so the star stays inside the view at low progress
        private fun recalculateLeftCapFor(progressView: PracticeProgressView) {
            if (PatchProxy.proxy(arrayOf<Any>(progressView), null, changeQuickRedirect, true, 23711, arrayOf<Class<*>>(PracticeProgressView::class.java), Void.TYPE).isSupported) {
                return
            }
            val width = progressView.getProgressWidth()
            val max = progressView.max
            val progress = progressView.progress
            // Fill width before any inset. With starHeight 90, track 300, max 100 and progress 10,
            // progressW is 30, so leftCapW is 45 - 30 = 15.
            val progressW = width / max * progress
            val leftCapW = progressView.starHeight / 2f - progressW
            // Once the fill is at least half a star wide, the star already fits and leftCap is 0.
            // For example, progress 50 gives progressW 150, so the second pass is skipped.
            progressView.leftCap = if (leftCapW <= 0) 0f else leftCapW
            if (progressView.leftCap > 0) {
                // Second pass with the reduced track; it recomputes the fill width for the
                // current progress.
                val realRightW = (width - progressView.leftCap.toInt()) / max * progress
                // Continuing the example, (300 - 15) / 100 * 10 = 28.5, so leftCap becomes 45 -
                // 28.5 = 16.5.
                val newLeftCapW = progressView.starHeight / 2f - realRightW
                progressView.leftCap = if (newLeftCapW <= 0) 0f else newLeftCapW
            }
            progressView.log.info("calculateLeftCap: " + progressView.leftCap)
        }
    }
}
