/*
 * Draws the crop-selection overlay for an image detector: a translucent dark layer over the
 * drawable bounds, plus a 32dp hint icon centred in each bubble that is not selected. drawAll is
 * the entry point. It walks mBubbles, records the selected bubble's index, draws the icon for each
 * unselected bubble, and then concatenates an inverse-scale matrix onto the canvas. The icon
 * bitmap is decoded once at construction and shared by every bubble. onDetachedFromWindow releases
 * it, and after that no icons are drawn.
 */
package com.homework.searchai.ui.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.utils.BitmapCompressUtil
import com.homework.searchai.R
import com.homework.searchai.ui.draw.base.BaseDrawHelper
import com.homework.searchai.ui.draw.base.ImageDetectorContainer
import com.homework.searchai.ui.draw.base.TranslateGuideImpl
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.min

class CropImageDrawHelper(context: Context, container: ImageDetectorContainer) :
    BaseDrawHelper<TranslateGuideImpl, CropBubble>(context, container) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Size of the hint icon after scaling to the canvas density; it is rewritten each time an
     * unselected bubble is drawn.
     */
    var scaledTipsBitmapHeight = 0
    var scaledTipsBitmapWidth = 0
    private var rectBitmapCanvas: Rect? = null

    /**
     * Index of the last selected bubble seen during drawAll; it is not reset when no bubble is
     * selected, so it keeps its earlier value.
     */
    var selectedIndex = 0

     /**
      * Side of the square the icon is squeezed into when a bubble is not taller than the icon.
      */
     var dstWH = 0f

    private var mFuseTipsBitmap: Bitmap? = null
    /**
     * Area covered by the dark overlay; drawAll copies a non-null drawableBound into this same
     * Rect rather than replacing the reference.
     */
    private var mDrawableBound = Rect()

    private var mHelperMatrix = Matrix()

    init {
        // Decoded at 32dp by 32dp; if decoding runs out of memory the bitmap stays null and
        // drawShowTips draws no icon.
        try {
            mFuseTipsBitmap = BitmapCompressUtil.decodeScaledResource(
                mContext, R.drawable.search_ai_cut_hint, DensityUtils.dp2px(32f), DensityUtils.dp2px(32f)
            )
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }

    fun getMDrawableBound(): Rect {
        return mDrawableBound
    }

    fun setMDrawableBound(mDrawableBound: Rect) {
        // Each method here starts with this check: when PatchProxy.proxy reports isSupported, the
        // method returns at once and its body does not run.
        if (PatchProxy.proxy(arrayOf<Any>(mDrawableBound), this, changeQuickRedirect, false, 3122, arrayOf(Rect::class.java), Void.TYPE).isSupported) {
            return
        }
        // Keeps the caller's Rect object itself, so a later drawAll with a non-null bound
        // overwrites that object's values in place.
        this.mDrawableBound = mDrawableBound
    }

    fun getMHelperMatrix(): Matrix {
        return mHelperMatrix
    }

    fun setMHelperMatrix(mHelperMatrix: Matrix) {
        if (PatchProxy.proxy(arrayOf<Any>(mHelperMatrix), this, changeQuickRedirect, false, 3123, arrayOf(Matrix::class.java), Void.TYPE).isSupported) {
            return
        }
        this.mHelperMatrix = mHelperMatrix
    }
    override fun drawAll(canvas: Canvas, drawableBound: Rect?) {
        if (PatchProxy.proxy(arrayOf(canvas, drawableBound), this, changeQuickRedirect, false, 3124, arrayOf(Canvas::class.java, Rect::class.java), Void.TYPE).isSupported) {
            return
        }
        if (drawableBound != null) {
            mDrawableBound.set(drawableBound)
        }
        // Alpha 0x3d on black gives a faint dark layer; the rect starts at 0,0, so it reaches
        // right and bottom even when left or top are positive.
        mPathPaint.color = Color.parseColor("#3d000000")
        canvas.drawRect(0f, 0f, mDrawableBound.right.toFloat(), mDrawableBound.bottom.toFloat(), mPathPaint)
        // For each bubble the selection is recorded before the icon step, and a selected bubble
        // gets no icon.
        for (bubble in mBubbles) {
            drawShowRectFuse(canvas, bubble)
            //中心展示的提示图标
            drawShowTips(canvas, bubble)
        }
        // The scale is concatenated after all drawing, so it only affects what is drawn later on
        // the same canvas; the else branch concatenates an identity matrix, which leaves the
        // canvas unchanged.
        val matrixDrawable = mImageDectorContainer.getDrawableMatrix()
        if (matrixDrawable != null) {
            val curScaleX = mImageDectorContainer.getScaleX(matrixDrawable)
            val curScaleY = mImageDectorContainer.getScaleX(matrixDrawable)
            val matrix = Matrix()
            matrix.postScale(1f / curScaleX, 1f / curScaleY) // 缩小是因为要恢复成原画布
            canvas.concat(matrix)
        } else {
            canvas.concat(Matrix())
        }
    }

    /**
     * 记录选中气泡的下标
     */
    private fun drawShowRectFuse(canvas: Canvas, bubble: CropBubble) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas, bubble), this, changeQuickRedirect, false, 3125, arrayOf(Canvas::class.java, CropBubble::class.java), Void.TYPE).isSupported) {
            return
        }
        if (bubble.isSelected()) {
            selectedIndex = bubble.index
        }
    }


    /**
     * 绘制展示图盒子
     */
    private fun drawShowTips(canvas: Canvas, bubble: CropBubble) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas, bubble), this, changeQuickRedirect, false, 3126, arrayOf(Canvas::class.java, CropBubble::class.java), Void.TYPE).isSupported) {
            return
        }
        if (bubble.isSelected()) {
            return
        }
        if (mFuseTipsBitmap != null) {

            // getScaledWidth and getScaledHeight convert the bitmap size from its own density to
            // the canvas density.
            scaledTipsBitmapWidth = mFuseTipsBitmap!!.getScaledWidth(canvas)
            scaledTipsBitmapHeight = mFuseTipsBitmap!!.getScaledHeight(canvas)
            // A bubble taller than the icon gets it at full scaled size, centred; for example, a
            // 200x120 bubble with a 64x64 icon puts the top-left at pathLeft+68, pathTop+28.
            if (bubble.pathBottom - bubble.pathTop  >   scaledTipsBitmapHeight) {
                canvas.drawBitmap(mFuseTipsBitmap!!, bubble.pathLeft + (bubble.pathRight - bubble.pathLeft - scaledTipsBitmapWidth)/2f, bubble.pathTop + (bubble.pathBottom - bubble.pathTop - scaledTipsBitmapHeight)/2f, mBubblePaint)
            }else{
                // Otherwise the icon is squeezed into a centred square; for example, a 100x30
                // bubble gives dstWH 30 and the rect pathLeft+35, pathTop, pathLeft+65,
                // pathTop+30.
                dstWH =  min(bubble.pathRight - bubble.pathLeft, bubble.pathBottom - bubble.pathTop)
                rectBitmapCanvas = Rect(
                    (bubble.pathLeft + (bubble.pathRight - bubble.pathLeft - dstWH)/2f).toInt(),
                    (bubble.pathTop + (bubble.pathBottom - bubble.pathTop - dstWH)/2f).toInt(),
                    (bubble.pathLeft + (bubble.pathRight - bubble.pathLeft + dstWH)/2f).toInt(),
                    (bubble.pathTop + (bubble.pathBottom - bubble.pathTop + dstWH)/2f).toInt()
                )
                canvas.drawBitmap(mFuseTipsBitmap!!, null, rectBitmapCanvas!!, mBubblePaint)
            }

        }

    }

    /**
     * 退出页面后资源回收
     */
    fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 3127, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Setting the field to null below makes later draws skip the icon instead of using a
        // recycled bitmap.
        if (mFuseTipsBitmap != null && !mFuseTipsBitmap!!.isRecycled) {
            mFuseTipsBitmap!!.recycle()
        }
        mFuseTipsBitmap = null
    }
}
