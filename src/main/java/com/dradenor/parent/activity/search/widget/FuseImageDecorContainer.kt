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
import util.HitTester
import com.dradenor.parent.activity.search.fuse.model.FuseItemBounds
import com.dradenor.parent.activity.search.fuse.model.FuseTab

class FuseImageDecorContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mDrawableBound: Rect? = null
    private var mDrawableMatrix: Matrix? = null
    private var mTabListener: DecorTabListener? = null
    private val mDrawHelper: FuseDrawHelper
    var mFirstScaleValue = 0

    /**
     * 所有图片绘制结束监听
     */
    var mDrawAllSuccess: (() -> Unit)? = null
    private val mRectF = RectF()
    private var mCurrentScale = 0.0f
    private var mShowModel = 0
    private var isDemo = false

    var mGuideEnable = true

    fun geOnDecorTabtListener(): DecorTabListener? {
        return mTabListener
    }

    val fuseDrawHelper: FuseDrawHelper
        get() {
            return mDrawHelper
        }

    init {
        this.setWillNotDraw(false)
        // Software layer rendering is forced for all drawing in this container.
        this.setLayerType(LAYER_TYPE_SOFTWARE, null)
        mDrawHelper = FuseDrawHelper(context)
        // A translucent gray fill behind the hot areas, as set by this color value.
        this.setBackgroundColor(520093696) // 设置热区灰色
    }

    public override fun dispatchDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 22069, arrayOf<Class<*>?>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.dispatchDraw(canvas)
        // With no matrix the canvas is not transformed and only the normal model is drawn, so the
        // wrong-book model and the mDrawAllSuccess callback never run on this path.
        if (mDrawableMatrix == null) {
            mDrawHelper.drawNormalModel(canvas, this.mDrawableBound, isDemo, mGuideEnable)
            return
        }
        // The save count is recorded before save(), so restoreToCount undoes the concat even if
        // the draw helpers leave extra saves on the canvas.
        val saveCount = canvas.saveCount
        canvas.save()
        val drawableMatrix = mDrawableMatrix
        if (drawableMatrix != null) {
            canvas.concat(drawableMatrix)
            mDrawHelper.setCurrentScale(this.mCurrentScale)
        }
        if (this.mShowModel == MODEL_WRONG_BOOK) {
            mDrawHelper.drawWrongBookModel(canvas, this.mDrawableBound)
        } else {
            mDrawHelper.drawNormalModel(canvas, this.mDrawableBound, isDemo, mGuideEnable)
        }
        // This is called on every redraw with a matrix, including each highlight animation frame,
        // so the callback must tolerate repeated calls.
        if (mDrawAllSuccess != null) {
            mDrawAllSuccess!!.invoke()
        }
        canvas.restoreToCount(saveCount)
    }

    fun setData(tabList: List<FuseTab>?, model: Int = MODEL_NORMAL) {
        if (PatchProxy.proxy(arrayOf(tabList, model), this, changeQuickRedirect, false, 22072, arrayOf<Class<*>?>(List::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        if (tabList != null) {
            mDrawHelper.setTabList(tabList)
        }
        this.mShowModel = model
    }

    fun setImgScale(firstScaleValue: Int) {
        if (PatchProxy.proxy(arrayOf(firstScaleValue), this, changeQuickRedirect, false, 22071, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        mDrawHelper.setImgScale(firstScaleValue)
    }

    fun getFuseDrawHelper(itemBounds: FuseItemBounds): RectF {
        val patchRes = PatchProxy.proxy(arrayOf(itemBounds), this, changeQuickRedirect, false, 22067, arrayOf<Class<*>?>(FuseItemBounds::class.java), RectF::class.java)
        if (patchRes.isSupported) {
            return patchRes.result as RectF
        }
        // Only the matrix scale and translation are read, so rotation or skew in the matrix is
        // ignored. The absolute value keeps a mirrored scale from flipping the box. The corners
        // are taken as min and max, so the rect is axis-aligned even for a tilted quadrilateral.
        val define = mDrawHelper.mapItemBounds(itemBounds)
        val values = FloatArray(9)
        // With no matrix the values stay all zero, so every coordinate collapses to 0 and the
        // result is an empty rect at the origin.
        if (mDrawableMatrix != null) mDrawableMatrix!!.getValues(values)
        val absScaleX = Math.abs(values[Matrix.MSCALE_X])
        val absScaleY = Math.abs(values[Matrix.MSCALE_Y])
        val left = Math.min(define.topLeftX, define.bottomLeftX) * absScaleX + values[Matrix.MTRANS_X]
        val top = Math.min(define.topLeftY, define.topRightY) * absScaleY + values[Matrix.MTRANS_Y]
        val right = Math.max(define.bottomRightX, define.topRightX) * absScaleX + values[Matrix.MTRANS_X]
        val bottom = Math.max(define.bottomLeftY, define.bottomRightY) * absScaleY + values[Matrix.MTRANS_Y]
        return RectF(left, top, right, bottom)
    }

    /**
     * FuseItemBounds 切割的数据
     *
     * @return 选中的rectF
     */
    fun getTargetRectF(itemBounds: FuseItemBounds, mCacheMatrix: Matrix?): RectF {
        val patchRes = PatchProxy.proxy(arrayOf(itemBounds, mCacheMatrix), this, changeQuickRedirect, false, 22068, arrayOf<Class<*>?>(FuseItemBounds::class.java, Matrix::class.java), RectF::class.java)
        if (patchRes.isSupported) {
            return patchRes.result as RectF
        }
        // This works the same way as getFuseDrawHelper, but it takes the caller's matrix and
        // returns the shared mRectF. The result is overwritten by the next call, so copy it if it
        // must be kept.
        val define = mDrawHelper.mapItemBounds(itemBounds)
        val values = FloatArray(9)
        // A null matrix leaves all values at zero, which gives an empty rect at the origin.
        mCacheMatrix?.getValues(values)
        val absScaleX = Math.abs(values[Matrix.MSCALE_X])
        val absScaleY = Math.abs(values[Matrix.MSCALE_Y])
        val left = Math.min(define.topLeftX, define.bottomLeftX) * absScaleX + values[Matrix.MTRANS_X]
        val top = Math.min(define.topLeftY, define.topRightY) * absScaleY + values[Matrix.MTRANS_Y]
        val right = Math.max(define.bottomRightX, define.topRightX) * absScaleX + values[Matrix.MTRANS_X]
        val bottom = Math.max(define.bottomLeftY, define.bottomRightY) * absScaleY + values[Matrix.MTRANS_Y]
        mRectF.set(left, top, right, bottom)
        return mRectF
    }

    fun setMatrixAndBounds(mCacheMatrix: Matrix?, rect: Rect?, targetWidth: Int, sourceWidth: Int) {
        if (PatchProxy.proxy(arrayOf(mCacheMatrix, rect, targetWidth, sourceWidth), this, changeQuickRedirect, false, 22070, arrayOf<Class<*>?>(Matrix::class.java, Rect::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            // A non-null matrix that is the identity is stored as null, so dispatchDraw takes the
            // untransformed path. Example: a 1080px-wide rect and a targetWidth of 540 give a
            // current scale of 2.0.
            return
        }
        // Assigning the matrix, bounds and scale all at once and then invalidating keeps the
        // drawing and hit testing in step.
        this.mDrawableMatrix = if (mCacheMatrix != null && mCacheMatrix.isIdentity) null else mCacheMatrix
        this.mDrawableBound = rect
        // A zero or negative targetWidth, or a null rect, leaves the previous scale in place
        // instead of dividing by zero.
        if (rect != null && targetWidth > 0) {
            this.mCurrentScale = rect.width().toFloat() / targetWidth
        }
        invalidate()
    }

    fun setHightLight(item: FuseItemBounds?, index: Int) {
        if (PatchProxy.proxy(arrayOf(item, index), this, changeQuickRedirect, false, 22076, arrayOf<Class<*>?>(FuseItemBounds::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        mDrawHelper.setHighlight(item, index)
        alphaAnimation()
        invalidate()
    }

    private fun alphaAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 22077, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // The highlight fades in from fully transparent to opaque over 300 ms, and the view is
        // redrawn on each frame. Each call starts a new animator without cancelling the previous
        // one.
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = 300
        animator.addUpdateListener { animation ->
            if (PatchProxy.proxy(arrayOf(this, animation), null, changeQuickRedirect, true, 22078, arrayOf<Class<*>?>(FuseImageDecorContainer::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
                return@addUpdateListener
            }
            mDrawHelper.setHighlightAlpha(animation.animatedValue as Int)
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
        // Hit testing runs in three passes of priority: first area type 4 regions, then type 1
        // regions, and then everything else. The first match highlights the tab, notifies the
        // listener and returns, so overlapping regions resolve in this order and then by list
        // index. If there is no drawable bound, no tap is handled.
        val rect = this.mDrawableBound
        val tabList = mDrawHelper.getTabList()
        // 先检查类型为 4 的区域
        if (rect != null) {
            for (i in tabList.indices) {
                val fuseTab = tabList[i]
                if (fuseTab.bounds != null && HitTester.isTabClickable(fuseTab)) {
                    if (this.mShowModel == MODEL_NORMAL) {
                        // 普通模式
                        if (fuseTab.areaType == 4) {
                            val define = fuseTab.bounds!!
                            val targetRectF = mDrawHelper.mapItemBounds(define)
                            val mState =
                                floatArrayOf(targetRectF.topLeftX, targetRectF.topLeftY, targetRectF.topRightX, targetRectF.topRightY, targetRectF.bottomLeftX, targetRectF.bottomLeftY, targetRectF.bottomRightX, targetRectF.bottomRightY)
                            // The corners are mapped from image space into view space, so they are
                            // compared in the same coordinates as the tap point.
                            if (mDrawableMatrix != null) {
                                mDrawableMatrix!!.mapPoints(mState)
                            }
                            // The tap is truncated to integer pixels before the area test.
                            if (HitTester.isPointInArea(mState, Point(x.toInt(), y.toInt()))) {
                                setHightLight(fuseTab.bounds, 0)
                                if (mTabListener != null) {
                                    mTabListener!!.onAreaTab(tabList, i, fuseTab.location, mDrawHelper.getDrawState())
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        if (rect != null) {
            // 再检查类型为 1 的区域
            for (i in tabList.indices) {
                val fuseTab = tabList[i]
                if (fuseTab.bounds != null && HitTester.isTabClickable(fuseTab)) {
                    // 普通模式
                    if (this.mShowModel == MODEL_NORMAL) {
                        if (fuseTab.areaType == 1) {
                            val define = fuseTab.bounds!!
                            val targetRectF = mDrawHelper.mapItemBounds(define)
                            val mState =
                                floatArrayOf(targetRectF.topLeftX, targetRectF.topLeftY, targetRectF.topRightX, targetRectF.topRightY, targetRectF.bottomLeftX, targetRectF.bottomLeftY, targetRectF.bottomRightX, targetRectF.bottomRightY)
                            if (mDrawableMatrix != null) {
                                mDrawableMatrix!!.mapPoints(mState)
                            }
                            if (HitTester.isPointInArea(mState, Point(x.toInt(), y.toInt()))) {
                                setHightLight(fuseTab.bounds, 0)
                                if (mTabListener != null) {
                                    mTabListener!!.onAreaTab(tabList, i, fuseTab.location, mDrawHelper.getDrawState())
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        if (rect != null) {
            // 再点击其他区域
            for (i in tabList.indices) {
                val fuseTab = tabList[i]
                // In wrong-book mode every tab with bounds is hit-tested, whether or not it is
                // clickable. In normal mode the tab must be clickable, and type 1 tabs are skipped
                // because the earlier pass already covered them.
                if (fuseTab.bounds != null && (mShowModel == MODEL_WRONG_BOOK || HitTester.isTabClickable(fuseTab) && mShowModel == MODEL_NORMAL)) {
                    if (mShowModel == MODEL_NORMAL) {
                        // 普通模式
                        if (fuseTab.areaType == 1) {
                            continue
                        }
                    }
                    val define = fuseTab.bounds!!
                    val targetRectF = mDrawHelper.mapItemBounds(define)
                    val mState: FloatArray
                    if (mShowModel == MODEL_WRONG_BOOK) {
                        mState =
                            floatArrayOf(targetRectF.topLeftX, targetRectF.topLeftY, targetRectF.topRightX, targetRectF.topRightY, targetRectF.bottomLeftX, targetRectF.bottomLeftY, targetRectF.bottomRightX, targetRectF.bottomRightY)
                    } else if (fuseTab.location == 0 || fuseTab.location == 10) {
                        mState =
                            floatArrayOf(targetRectF.topLeftX, targetRectF.topLeftY, targetRectF.topRightX, targetRectF.topRightY, targetRectF.bottomLeftX, targetRectF.bottomLeftY, targetRectF.bottomRightX, targetRectF.bottomRightY)
                    } else {
                        val itemBounds = mDrawHelper.getDrawItems()[i] as FuseDrawHelper.DrawItem
                        mState =
                            floatArrayOf(itemBounds.topLeftX, itemBounds.topLeftY, itemBounds.topRightX, itemBounds.topRightY, itemBounds.bottomLeftX, itemBounds.bottomLeftY, itemBounds.bottomRightX, itemBounds.bottomRightY)
                    }
                    if (mDrawableMatrix != null) {
                        mDrawableMatrix!!.mapPoints(mState)
                    }
                    if (HitTester.isPointInArea(mState, Point(x.toInt(), y.toInt()))) {
                        setHightLight(fuseTab.bounds, 0)
                        // 点击了其他的区域
                        if (mTabListener != null) {
                            mTabListener!!.onAreaTab(tabList, i, fuseTab.location, mDrawHelper.getDrawState())
                        }
                        return
                    }
                }
            }
        }
    }

    fun setOnDecorTabListener(listener: DecorTabListener) {
        if (PatchProxy.proxy(arrayOf(listener), this, changeQuickRedirect, false, 22074, arrayOf<Class<*>?>(DecorTabListener::class.java), Void.TYPE).isSupported) {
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
        this.mGuideEnable = guideEnable
    }

    fun setIsdemo(isDemo: Boolean) {
        this.isDemo = isDemo
    }

    interface DecorTabListener {
        fun onAreaTab(tabList: List<FuseTab>, index: Int, location: Int, state: Int)
    }

    companion object {
        const val MODEL_NORMAL = 0
        const val MODEL_WRONG_BOOK = 1

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
