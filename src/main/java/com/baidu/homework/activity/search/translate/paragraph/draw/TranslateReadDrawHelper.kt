/*
 * Draws the translation reading overlay on a canvas: first a translucent dark layer across the
 * drawable bounds, then, for each bubble, its frame and a tips icon. A selected bubble gets a
 * cleared hole with a highlight stroke; any other bubble gets a plain stroke and a light fill.
 * drawAll drives these steps in order and finally concatenates the inverse of the image scale onto
 * the canvas. The shared path paint has its color and xfermode switched between steps, and the
 * xfermode is cleared after the cut-out. The two icons are decoded in init and released by
 * onDetachedFromWindow, after which no icons are drawn.
 */
package com.baidu.homework.activity.search.translate.paragraph.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.baidu.homework.R
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.homework.translate.base.BaseDrawHelper
import com.homework.translate.base.ImageDectorContainer
import com.homework.translate.base.TranslateGuideImpl

class TranslateReadDrawHelper(context: Context, container: ImageDectorContainer<TranslateGuideImpl>) :
    BaseDrawHelper<TranslateGuideImpl, TranslateReadBubble>(context, container) {
    /**
     * Destination rect for short bubbles, rebuilt on each such draw.
     */
    private var rectBitmapCanvas: Rect? = null

    private var mFuseTipsBitmap: Bitmap? = null
    private var selectFuseTipsBitmap: Bitmap? = null

    /**
     * Updated by every showTips call, so these hold the size of the icon drawn last.
     */
    var scaledTipsBitmapHeight = 0
    var scaledTipsBitmapWidth = 0

    private val mStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.question_pressed)
        strokeWidth = DensityUtils.dp2px(1f).toFloat()
        strokeCap = Paint.Cap.ROUND
    }

    private val selectStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.color_f_fuse_select)
        strokeWidth = DensityUtils.dp2px(1f).toFloat()
        strokeCap = Paint.Cap.ROUND
    }


    /**
     * Keeps the last non-null bound, so drawAll can reuse it when it gets null.
     */
    var mDrawableBound = Rect()

    /**
     * Nothing in this class assigns it, so it stays 0 and the rounded rects draw with square
     * corners.
     */
    var USE_RECT_RADIUS = 0f
        private set
    /**
     * Holds the index of the last selected bubble drawn and keeps its old value when none is
     * selected.
     */
    var selectedIndex = 0

    /**
     * A 2dp inset used as both the top and right margin of the icon and in the fit check.
     */
    val contentTopPadding = DensityUtils.dp2px(2f)

    /**
     * DST_OUT erases the destination wherever the source draws, which clears the dark layer inside
     * the selected bubble.
     */
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    var mHelperMatrix = Matrix()

    /**
     * If decoding runs out of memory, the error is swallowed and the icons stay null, so
     * drawShowTips skips them.
     */
    init {
        try {
            mFuseTipsBitmap = BitmapCompressUtil.decodeResource(
                getMContext(),
                R.drawable.icon_tips,
                DensityUtils.dp2px(20f),
                DensityUtils.dp2px(20f)
            )
            selectFuseTipsBitmap = BitmapCompressUtil.decodeResource(
                getMContext(),
                R.drawable.icon_tips_select,
                DensityUtils.dp2px(20f),
                DensityUtils.dp2px(20f)
            )
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }


    override fun drawAll(canvas: Canvas, drawableBound: Rect?) {
        if (drawableBound != null) {
            mDrawableBound.set(drawableBound)
        }
        // Alpha 0x3d is about 24%, so the image stays visible under the dark layer.
        getMPathPaint().color = Color.parseColor("#3d000000")
        canvas.drawRect(
            0f,
            0f,
            mDrawableBound.right.toFloat(),
            mDrawableBound.bottom.toFloat(),
            getMPathPaint()
        )
        val drawableMatrix = getMImageDectorContainer().getDrawableMatrix()
        var scaleX = 1f
        var scaleY = 1f
        // Without a matrix the scale stays 1 and the inverse step later does nothing.
        if (drawableMatrix != null) {
            scaleX = getMImageDectorContainer().getScaleX(drawableMatrix)
            scaleY = scaleX
        }
        // Each frame is drawn before its icon, so the icon sits on top.
        mBubbles.forEach {
            drawShowRectFuse(canvas, it, scaleX)
            drawShowTips(canvas, it)
        }
        // The reset keeps the inverse scale from piling up across frames; for example, a scale of
        // 2 gives postScale(0.5, 0.5).
        mHelperMatrix.reset()
        if (drawableMatrix != null) {
            mHelperMatrix.postScale(1 / scaleX, 1 / scaleY)
        }
        canvas.concat(mHelperMatrix)
    }

    private fun drawShowRectFuse(canvas: Canvas, bubble: TranslateReadBubble, scale: Float) {
        if (bubble.isSelected()) {
            selectedIndex = bubble.index
            // Opaque color makes DST_OUT remove the overlay fully inside the bubble.
            getMPathPaint().color = Color.parseColor("#ff000000")
            getMPathPaint().xfermode = porterDuffXfermode
            canvas.drawRoundRect(
                bubble.pathRectF, USE_RECT_RADIUS,
                USE_RECT_RADIUS, getMPathPaint()
            )

            canvas.drawRoundRect(
                bubble.pathRectF, USE_RECT_RADIUS,
                USE_RECT_RADIUS, selectStrokePaint
            )

            // Cleared so later draws that use the shared paint blend normally.
            getMPathPaint().xfermode = null
        } else {
            canvas.drawRoundRect(
                bubble.pathRectF, USE_RECT_RADIUS,
                USE_RECT_RADIUS, mStrokePaint
            )

            getMPathPaint().color = Color.parseColor("#3dffffff")
            getMPathPaint().xfermode = null
            canvas.drawRoundRect(
                bubble.pathRectF, USE_RECT_RADIUS,
                USE_RECT_RADIUS, getMPathPaint()
            )
        }
    }

    private fun drawShowTips(canvas: Canvas, bubble: TranslateReadBubble) {
        if (bubble.isSelected()) {
            selectFuseTipsBitmap?.let { showTips(canvas, bubble, it) }
        } else {
            mFuseTipsBitmap?.let { showTips(canvas, bubble, it) }
        }
    }

    private fun showTips(canvas: Canvas, bubble: TranslateReadBubble, bitmap: Bitmap) {
        // For example, a bubble 60 px high with a 40 px icon and 4 px padding passes 60 > 44 and
        // draws inset at the top right; a 40 px high bubble falls to the square path.
        scaledTipsBitmapWidth = bitmap.getScaledWidth(canvas)
        scaledTipsBitmapHeight = bitmap.getScaledHeight(canvas)
        if (bubble.pathBottom - bubble.pathTop > scaledTipsBitmapHeight + contentTopPadding) {
            canvas.drawBitmap(
                bitmap,
                (bubble.pathRight) - (scaledTipsBitmapWidth) - contentTopPadding,
                bubble.pathTop + contentTopPadding,
                mBubblePaint
            )
        } else {
            // Bubble too short for the icon: fit it into a square at the bubble's right edge
            rectBitmapCanvas = Rect(
                (bubble.pathRight - (bubble.pathBottom - bubble.pathTop)).toInt(),
                bubble.pathTop.toInt(),
                bubble.pathRight.toInt(),
                bubble.pathBottom.toInt()
            )

            // Here the icon is scaled into the square; for example, right 420, top 100 and bottom
            // 130 give the rect (390, 100, 420, 130).
            rectBitmapCanvas?.let { canvas.drawBitmap(bitmap, null, it, mBubblePaint) }

        }
    }

    /**
     * Recycles each icon once and then nulls it, so a second call does nothing and later draws
     * skip the icons.
     */
    fun onDetachedFromWindow() {
        if (mFuseTipsBitmap != null && !mFuseTipsBitmap!!.isRecycled) {
            mFuseTipsBitmap?.recycle()
        }
        mFuseTipsBitmap = null

        if (selectFuseTipsBitmap != null && !selectFuseTipsBitmap!!.isRecycled) {
            selectFuseTipsBitmap?.recycle()
        }
        selectFuseTipsBitmap = null
    }


}
