/*
 * Draws a bubble overlay on an image: unselected bubbles get a rounded outline, and each selected
 * bubble gets a number badge with its text above or below it. draw first outlines every item in
 * the canvas's current coordinates. It then concatenates the inverse of the container's drawable
 * scale, and drawAllBubbles places badges at bubble coordinates multiplied by that same scale.
 * Explain labels go through ExplainLabelHelper. Each method first asks PatchProxy.proxy and
 * returns early when it reports isSupported.
 */
package com.dradenor.parent.whole.activity.bubble

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import dimenUtils.DensityUtils
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.whole.activity.helper.ExplainLabelHelper
import com.dradenor.parent.whole.utils.ISearchGuide
import com.homework.translate.base.BaseImageDecorContainer
import com.homework.translate.base.BubbleRenderer

class ManyDrawHelper(context: Context, container: BaseImageDecorContainer<*>) : BubbleRenderer<ISearchGuide, ManyBubble>(context, container) {
    @JvmField
    var isShowLabel = false
    /**
     * Reused buffers so text measuring in the draw loop allocates nothing per frame; numberRectF
     * is not read in this class.
     */
    private val numberRectF = RectF()
    private val numberTextBound = Rect()
    private val contentTopPadding = DensityUtils.dp2px(2f)
    private val mBubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Center alignment makes the x passed to drawText the horizontal center of the badge.
     */
    private val mSelectTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#723515")
        typeface = Typeface.DEFAULT_BOLD
        textSize = DensityUtils.spToPx(14f).toFloat()
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }
    //选中上箭头
    private var mUpNumberBitmap: Bitmap?
    private var mDownNumberBitmap: Bitmap?
    @JvmField
    var explainLabelHelper: ExplainLabelHelper? = null

    init {
        this.mUpNumberBitmap = null
        this.mDownNumberBitmap = null
        // Catching OutOfMemoryError leaves any field not yet assigned null; if the first decode
        // fails, explainLabelHelper stays null too, and drawing then skips those parts through the
        // ?.let and ?. calls.
        try {
            mUpNumberBitmap = BitmapCompressUtil.decodeResource(context, R.drawable.bubble_number_bg, DensityUtils.dp2px(28f), DensityUtils.dp2px(24f))
            mDownNumberBitmap = BitmapCompressUtil.decodeResource(context, R.drawable.bubble_number_down_bg, DensityUtils.dp2px(28f), DensityUtils.dp2px(24f))
            explainLabelHelper = ExplainLabelHelper(context)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }

    }

    override fun draw(canvas: Canvas, drawableBound: Rect?) {
        val isSupport = PatchProxy.proxy(arrayOf<Any?>(canvas, drawableBound), this,
                changeQuickRedirect, false, 30155, arrayOf<Class<*>>(Canvas::class.java, Rect::class.java),
                Void.TYPE)
        if (isSupport.isSupported) {
            return
        }

        // Outlines are drawn before the canvas matrix changes, so bubble.rect is used unscaled.
        for (bubble in items) {
            drawRoundRect(canvas, bubble)
        }
        val imageMatrix = container.drawableMatrix
        var scaleX = 1f
        var scaleY = 1f
        if (imageMatrix != null) {
            scaleX = container.getScaleX(imageMatrix)
            scaleY = container.getScaleX(imageMatrix)
            val localMatrix = Matrix()
            var scale = 1f
            // Concatenating 1/scaleX and 1/scaleY cancels the image scale for what follows, which
            // is why drawAllBubbles multiplies coordinates back: with scale 2, a top of 100 is
            // drawn at 200, which the 0.5 matrix returns to 100.
            localMatrix.postScale(scale / scaleX, scale / scaleY)
            canvas.concat(localMatrix)
        } else {
            val localMatrix = Matrix()
            canvas.concat(localMatrix)
        }
        drawAllBubbles(canvas, scaleX, scaleY)
    }

    private fun drawRoundRect(canvas: Canvas, bubble: ManyBubble) {
        val isSupport = PatchProxy.proxy(arrayOf(canvas, bubble), this,
                changeQuickRedirect, false, 30156, arrayOf(Canvas::class.java, ManyBubble::class.java),
                Void.TYPE)
        if (isSupport.isSupported) {
            return
        }

        // Selected bubbles get no outline; drawAllBubbles marks them with a badge instead.
        if (!bubble.isSelected) {
            shapePaint.strokeWidth = DensityUtils.dp2px(1f).toFloat()
            shapePaint.style = Paint.Style.STROKE
            shapePaint.color = 0x66ffffff
            canvas.drawRoundRect(bubble.rect,
                    (DensityUtils.dp2px(4f)).toFloat(),
                    (DensityUtils.dp2px(4f)).toFloat(), shapePaint)
        }
    }


    private fun drawAllBubbles(canvas: Canvas, scaleX: Float, scaleY: Float) {
        val isSupport = PatchProxy.proxy(arrayOf(canvas, scaleX, scaleY), this,
                changeQuickRedirect, false, 30157, arrayOf(Canvas::class.java, Float::class.java, Float::class.java),
                Void.TYPE)
        if (isSupport.isSupported) {
            return
        }

        // Exiting here also leaves the canvas drawFilter unchanged when there is nothing to draw.
        if (items.isEmpty()) {
            return
        }
        // The filter adds anti-aliasing and bitmap filtering to every later draw on this canvas
        // and is not reset afterwards.
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        for (bubble in items) {
            if (bubble.isSelected) {
                var content = bubble.text
                mSelectTextPaint.getTextBounds(content, 0, content.length, numberTextBound)
                var contentHeight = numberTextBound.height().toFloat()
                var bubblePathRect = bubble.rect
                // Without the up bitmap, neither badge nor text is drawn, even when the down
                // bitmap exists.
                mUpNumberBitmap?.let {
                    var drawUpBgBitmap = it
                    // The scaled top is compared with the badge height, matching the scaled
                    // coordinates used for drawing.
                    if (bubblePathRect.top * scaleY > drawUpBgBitmap.height) {
                        //上面有空间，放在上面
                        canvas.drawBitmap(drawUpBgBitmap, bubblePathRect.centerX() * scaleX - drawUpBgBitmap.width / 2,
                                bubble.top * scaleY - drawUpBgBitmap.height - contentTopPadding,
                                mBubblePaint)
                        // Example with scaleY 1, top 100, badge height 48, text height 20 and
                        // padding 4: the badge spans 48 to 96 and the text baseline sits at 100 -
                        // 20 + 2 = 82.
                        canvas.drawText(bubble.text, bubblePathRect.centerX() * scaleX,
                                bubble.top * scaleY - contentHeight + 0.5f * contentTopPadding,
                                mSelectTextPaint)
                    } else {
                        mDownNumberBitmap?.let {
                            var drawDownBgBitmap = it
                            //盖不下，放在下边
                            canvas.drawBitmap(drawDownBgBitmap, bubblePathRect.centerX() * scaleX - drawDownBgBitmap.width / 2,
                                    bubble.bottom * scaleY + contentTopPadding,
                                    mBubblePaint)
                            // Example with scaleY 1, bottom 100, badge height 48, text height 20
                            // and padding 4: the badge starts at 104 and the baseline is 100 + 24
                            // + 10 + 6 = 140.
                            canvas.drawText(bubble.text, bubblePathRect.centerX() * scaleX,
                                    bubble.bottom * scaleY + drawDownBgBitmap.height / 2 + contentHeight / 2.0f + 1.5f * contentTopPadding,
                                    mSelectTextPaint)
                        }
                    }
                }

            }
            //如果有讲解了，画讲解
            if(isShowLabel && bubble.style==1){
                // Runs for every bubble whose style equals 1 while isShowLabel is set, whether or
                // not that bubble is selected.
                explainLabelHelper?.drawExplainBitmap(bubble.rect,canvas,
                        mBubblePaint,scaleX,scaleY)

            }
        }
    }

    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class; each call sends its own method
         * number.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
