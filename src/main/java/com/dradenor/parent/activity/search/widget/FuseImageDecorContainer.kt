/*
 * Draws question areas over an image shown in this FrameLayout and turns taps into area
 * selections. Callers pass the area list to setData, then the image's display matrix and bounds to
 * setMatrixAndBounds. dispatchDraw paints the children first, then has FuseDrawHelper draw either
 * every area or the wrong-book view, using that matrix when there is one. onSingleTab maps the
 * candidate areas through the same matrix, highlights the first one that contains the tap and
 * reports it to OnDecorTabListener. getFuseDrawHelper and getTargetRectF return an area's bounding
 * rectangle under the current matrix or a given one.
 */
package com.dradenor.parent.activity.search.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.search.FuseAreaUtil
import com.dradenor.parent.activity.search.fuse.CalreVanResult

class FuseImageDecorContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Stays null until setMatrixAndBounds runs; while it is null, onSingleTab ignores every tap.
     */
    private var mDrawableBound: Rect? = null
    /**
     * Null stands for "no transform": setMatrixAndBounds stores null in place of an identity
     * matrix, so dispatchDraw can take its path without save and concat.
     */
    private var mDrawableMatrix: Matrix? = null
    private var mTabListener: OnDecorTabListener? = null
    private val mDrawHelper: FuseDrawHelper
    /**
     * Only setImgScale writes this; assigning the imgScale property changes the helper's scale but
     * leaves this value as it was.
     */
    var mFirstScaleValue = 0

    /**
     * 所有图片绘制结束监听
     */
    var mDrawAllSuccess: (() -> Unit)? = null
    private val mRectF = RectF()
    /**
     * Ratio of bounds width to target width, e.g. 540 / 1080 gives 0.5. It is passed to the helper
     * only when a matrix is set.
     */
    private var mCurrentScale = 0.0f
    /**
     * Holds MODEL_NORMAL or MODEL_WRONG_BOOK and picks what is drawn and which areas respond to
     * taps.
     */
    private var mShowModel = 0
    private var isDemo = false

    var mGuideEnable = true

    fun geOnDecorTabtListener(): OnDecorTabListener? {
        return mTabListener
    }

    val fuseDrawHelper: FuseDrawHelper
        get() {
            return mDrawHelper
        }

    /** 图片缩放倍数，区域坐标按它缩小后绘制 */
    var imgScale: Int
        get() = mDrawHelper.imgScale
        /**
         * The property setter would have the same JVM signature as setImgScale(Int), so it is
         * renamed to keep both.
         */
        @JvmName("setImgScaleProperty")
        set(value) {
            mDrawHelper.imgScale = value
        }

    init {
        // Clears the flag that lets the framework skip this view's own drawing.
        this.setWillNotDraw(false)
        this.setLayerType(LAYER_TYPE_SOFTWARE, null)
        mDrawHelper = FuseDrawHelper(context)
        this.setBackgroundColor(520093696) // 设置热区灰色
    }

    public override fun dispatchDraw(canvas: Canvas) {
        // Whenever PatchProxy reports the call as supported, the method returns at once and none
        // of the steps below run; the same guard opens most methods here.
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 22069, arrayOf<Class<*>?>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        // Children are drawn first, so the areas are painted on top of them.
        super.dispatchDraw(canvas)
        // With no matrix in the normal model the canvas is not transformed.
        if (mDrawableMatrix == null && this.mShowModel != MODEL_WRONG_BOOK) {
            mDrawHelper.drawAll(canvas, this.mDrawableBound, isDemo, mGuideEnable)
            mDrawAllSuccess?.invoke()
            return
        }
        // The save count is recorded so that restoreToCount undoes this save and the concat,
        // however many saves the helper adds.
        val saveCount = canvas.saveCount
        canvas.save()
        val drawableMatrix = mDrawableMatrix
        if (drawableMatrix != null) {
            canvas.concat(drawableMatrix)
            // The helper gets the bounds-to-target ratio only alongside a matrix, so a stale value
            // stays in the helper when the matrix is cleared.
            mDrawHelper.setScale(this.mCurrentScale)
        }
        if (this.mShowModel == MODEL_WRONG_BOOK) {
            mDrawHelper.drawWrongBook(canvas, this.mDrawableBound)
        } else {
            mDrawHelper.drawAll(canvas, this.mDrawableBound, isDemo, mGuideEnable)
        }
        if (mDrawAllSuccess != null) {
            mDrawAllSuccess!!.invoke()
        }
        canvas.restoreToCount(saveCount)
    }

    fun setData(list: List<CalreVanResult.ExpAreasItem>?, model: Int = MODEL_NORMAL) {
        if (PatchProxy.proxy(arrayOf(list, model), this, changeQuickRedirect, false, 22072, arrayOf<Class<*>?>(List::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // A null list keeps the helper's previous areas, but the model is still replaced.
        if (list != null) {
            mDrawHelper.setMData(list)
        }
        this.mShowModel = model
    }

    fun setImgScale(firstScaleValue: Int) {
        if (PatchProxy.proxy(arrayOf(firstScaleValue), this, changeQuickRedirect, false, 22071, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        mFirstScaleValue = firstScaleValue
        mDrawHelper.imgScale = firstScaleValue
    }

    /**
     * 题目区域（原图坐标）在当前显示矩阵下的矩形
     */
    fun getFuseDrawHelper(coordinate: CalreVanResult.Coordinate): RectF {
        val patchRes = PatchProxy.proxy(arrayOf(coordinate), this, changeQuickRedirect, false, 22067, arrayOf<Class<*>?>(CalreVanResult.Coordinate::class.java), RectF::class.java)
        if (patchRes.isSupported) {
            return patchRes.result as RectF
        }
        // A new RectF is made on each call, so callers may keep the result.
        return mapRect(coordinate, mDrawableMatrix, RectF())
    }

    /**
     * 题目区域在给定矩阵下的矩形
     *
     * @return 选中的rectF
     */
    fun getTargetRectF(coordinate: CalreVanResult.Coordinate, mCacheMatrix: Matrix?): RectF {
        val patchRes = PatchProxy.proxy(arrayOf(coordinate, mCacheMatrix), this, changeQuickRedirect, false, 22068, arrayOf<Class<*>?>(CalreVanResult.Coordinate::class.java, Matrix::class.java), RectF::class.java)
        if (patchRes.isSupported) {
            return patchRes.result as RectF
        }
        // The result is the shared mRectF, so the next call overwrites it; copy it if it must
        // outlive that call.
        return mapRect(coordinate, mCacheMatrix, mRectF)
    }

    // The coordinate is scaled down by imgScale first, then the bounding box of its corners is
    // placed by the matrix's scale and translation.
    private fun mapRect(coordinate: CalreVanResult.Coordinate, matrix: Matrix?, out: RectF): RectF {
        // Each side takes the outer of its two corners. Example: downLeftX 90, topLeftX 100, scale
        // 2, translation 10 gives left = 90 * 2 + 10 = 190.
        val define = mDrawHelper.doScaleData(coordinate)
        val values = FloatArray(9)
        (matrix ?: Matrix()).getValues(values)
        val absScaleX = Math.abs(values[Matrix.MSCALE_X])
        val absScaleY = Math.abs(values[Matrix.MSCALE_Y])
        val left = Math.min(define.topLeftX, define.downLeftX) * absScaleX + values[Matrix.MTRANS_X]
        val top = Math.min(define.topLeftY, define.topRightY) * absScaleY + values[Matrix.MTRANS_Y]
        val right = Math.max(define.downRightX, define.topRightX) * absScaleX + values[Matrix.MTRANS_X]
        val bottom = Math.max(define.downLeftY, define.downRightY) * absScaleY + values[Matrix.MTRANS_Y]
        out.set(left, top, right, bottom)
        return out
    }

    fun setMatrixAndBounds(mCacheMatrix: Matrix?, rect: Rect?, targetWidth: Int, sourceWidth: Int) {
        if (PatchProxy.proxy(arrayOf(mCacheMatrix, rect, targetWidth, sourceWidth), this, changeQuickRedirect, false, 22070, arrayOf<Class<*>?>(Matrix::class.java, Rect::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // An identity matrix is stored as null so that drawing and hit-testing skip the transform.
        this.mDrawableMatrix = if (mCacheMatrix != null && mCacheMatrix.isIdentity) null else mCacheMatrix
        this.mDrawableBound = rect
        // A zero or negative target width would break the division, so the previous mCurrentScale
        // is kept in that case.
        if (rect != null && targetWidth > 0) {
            this.mCurrentScale = rect.width().toFloat() / targetWidth
        }
        invalidate()
    }

    fun setHightLight(coordinate: CalreVanResult.Coordinate?, index: Int) {
        if (PatchProxy.proxy(arrayOf(coordinate, index), this, changeQuickRedirect, false, 22076, arrayOf<Class<*>?>(CalreVanResult.Coordinate::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        mDrawHelper.setNeedHighLightCoordinate(coordinate, index)
        alphaAnimation()
        invalidate()
    }

    private fun alphaAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22077, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Runs 0 to 255 over 300 ms and redraws on every frame, fading the highlighted area's
        // large text in.
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = 300
        animator.addUpdateListener { animation ->
            if (PatchProxy.proxy(arrayOf(this, animation), null, changeQuickRedirect, true, 22078, arrayOf<Class<*>?>(FuseImageDecorContainer::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
                return@addUpdateListener
            }
            mDrawHelper.setBigTextAlphaValue(animation.animatedValue as Int)
            invalidate()
        }
        animator.start()
    }

    /**
     * 响应点击
     *
     * x y 点击坐标
     */
    fun onSingleTab(x: Float, y: Float) {
        if (PatchProxy.proxy(arrayOf(x, y), this, changeQuickRedirect, false, 22075, arrayOf<Class<*>?>(Float::class.javaPrimitiveType, Float::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Taps are ignored until setMatrixAndBounds has given the image bounds.
        if (this.mDrawableBound == null) {
            return
        }
        // Areas are tested in list order, and the first hit wins, so overlapping areas go to the
        // earlier one.
        val items = mDrawHelper.mData
        for (i in items.indices) {
            val item = items[i]
            val coordinate = item.coordinate ?: continue
            // In wrong-book mode every area can be tapped; in normal mode only areas with an
            // analysis.
            if (mShowModel != MODEL_WRONG_BOOK && !FuseAreaUtil.isAnalysisArea(item)) {
                continue
            }
            // Types 0 and 10 (and the wrong book) hit-test the scaled source corners; the circled
            // areas use the area the helper drew at the same index.
            val area = if (mShowModel == MODEL_WRONG_BOOK || item.expType == 0 || item.expType == 10 || i !in mDrawHelper.mDrawAreaData.indices) {
                val define = mDrawHelper.doScaleData(coordinate)
                floatArrayOf(define.topLeftX.toFloat(), define.topLeftY.toFloat(), define.topRightX.toFloat(), define.topRightY.toFloat(),
                    define.downLeftX.toFloat(), define.downLeftY.toFloat(), define.downRightX.toFloat(), define.downRightY.toFloat())
            } else {
                val drawArea = mDrawHelper.mDrawAreaData[i]
                floatArrayOf(drawArea.topLeftX, drawArea.topLeftY, drawArea.topRightX, drawArea.topRightY,
                    drawArea.downLeftX, drawArea.downLeftY, drawArea.downRightX, drawArea.downRightY)
            }
            // The area's corners are moved into view coordinates in place, the same space as the
            // tap.
            mDrawableMatrix?.mapPoints(area)
            // The tap is truncated to whole pixels before the containment test, e.g. (12.9, 7.2)
            // becomes (12, 7).
            if (FuseAreaUtil.hasContain(area, Point(x.toInt(), y.toInt()))) {
                setHightLight(coordinate, 0)
                // The listener gets the whole list and the hit index, and it is called after the
                // highlight has been set.
                mTabListener?.onAreaTab(items, i, x.toInt(), y.toInt())
                return
            }
        }
    }

    fun setOnDecorTabListener(listener: OnDecorTabListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 22074, arrayOf<Class<*>?>(OnDecorTabListener::class.java), Void.TYPE).isSupported) {
            return
        }
        mTabListener = listener
    }

    /**
     * 点击引导显示或者不显示
     *
     * @param guideEnable 是否显示
     */
    fun setClickGuideEnable(guideEnable: Boolean) {
        // The value is read in dispatchDraw and passed on to drawAll.
        this.mGuideEnable = guideEnable
    }

    fun setIsdemo(isDemo: Boolean) {
        this.isDemo = isDemo
    }

    /**
     * Implemented by callers of setOnDecorTabListener; called once for each tap that lands inside
     * an area.
     */
    interface OnDecorTabListener {
        /** 区域被点击：区域列表、点击的下标与点击坐标 */
        fun onAreaTab(areas: List<CalreVanResult.ExpAreasItem>?, areaIndex: Int, x: Int, y: Int)
    }

    companion object {
        const val MODEL_NORMAL = 0
        const val MODEL_WRONG_BOOK = 1

        /**
         * Passed to every PatchProxy.proxy call in this class and starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
