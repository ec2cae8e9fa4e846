/*
 * Draws question areas over a displayed homework image and turns taps on those areas into
 * highlights and listener callbacks. Callers supply area data through setData or setCorrectData,
 * and the image geometry through setMatrixAndBounds. dispatchDraw then lets FuseResultDrawer paint
 * over the children, first applying the image matrix when one is set. onSingleTab maps each
 * candidate area's corners through the same matrix, so a tap in view coordinates is tested against
 * where that area is actually drawn. A hit calls setHightLight, which restarts a 300 ms fade-in.
 * The one drawer instance holds the selection, alpha and badge state used by both paths.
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
import android.view.View
import android.widget.FrameLayout
import com.dradenor.parent.activity.search.fuse.CalreVanResult
import com.dradenor.parent.activity.search.fuse.SearchResultManager
import com.dradenor.parent.activity.search.FuseAreaUtil

/**
 * 作业结果叠加层容器（FrameLayout）
 *
 * 用于在图片上叠加绘制题目区域。
 * 本质上是一个 FrameLayout，绘制通过 [FuseResultDrawer] 在 dispatchDraw 中完成。
 */
class HomeworkImageDecorContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 图片变换矩阵，用于将原图坐标映射到当前显示坐标 */
    private var mDrawableMatrix: Matrix? = null

    /** 图片在容器中的边界 */
    private var mDrawableBound: Rect? = null

    /** 当前缩放比例，由图片边界宽度与图片宽度计算 */
    private var mCurrentScale = 0f

    private var mRectF = RectF()

    /** 是否为 Live 课堂模式 */
    private var isLiveClass: Boolean = false

    /** 绘制辅助类，持有绘制数据与画笔状态 */
    private val mDrawHelper = FuseResultDrawer(context, isLiveClass)

    var mFirstScaleValue = 0

    /**
     * Controls which areas respond to taps in onSingleTab. MODEL_WRONG_BOOK makes every item with
     * a coordinate a candidate, while MODEL_NORMAL admits only the items
     * FuseAreaUtil.isAnalysisArea accepts.
     */
    private var mShowModel = MODEL_NORMAL
    /**
     * Passed to drawOverlay on every frame.
     */
    private var isDemo = false
    private var mTabListener: OnDecorTabListener? = null
    var mGuideEnable = true

    // ========== 常量 ==========
    companion object {
        const val MODEL_NORMAL = 0
        const val MODEL_WRONG_BOOK = 1
    }

    /** 带矩阵的绘制完成后的回调 */
    var mDrawAllSuccess: (() -> Unit)? = null

    init {
        // Keeps the view's own drawing pass enabled even when it has no background.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * 高亮渐显：alpha 在 300ms 内从 0 递增到 255，逐帧重绘。
     */
    private fun alphaAnimation() {
        // The animation starts at 0 even though setHightLight has just set alpha to 255, so the
        // highlight visibly fades in; each update reassigns alpha and redraws.
        val alphaAnim = ValueAnimator.ofInt(0, 255)
        alphaAnim.duration = 300
        alphaAnim.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            mDrawHelper.alpha = value
            invalidate()
        }
        alphaAnim.start()
    }

    /**
     * 子 View 绘制完成后叠加绘制题目区域；有矩阵时先按矩阵变换画布并按缩放刷新画笔宽度。
     */
    public override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Without a matrix, the overlay is drawn in plain view coordinates and the stroke width is
        // not rescaled.
        if (mDrawableMatrix == null) {
            mDrawHelper.drawOverlay(canvas, mDrawableBound, isDemo, mGuideEnable)
            mDrawAllSuccess?.invoke()
            return
        }
        // Recording the count before save lets restoreToCount undo the concat, so the image matrix
        // does not affect any drawing that follows.
        val saveCount = canvas.saveCount
        canvas.save()

        mDrawableMatrix?.let {
            canvas.concat(it)
            // mCurrentScale comes from setMatrixAndBounds and stays 0 until bounds and a positive
            // image width have been supplied.
            mDrawHelper.refreshStrokeForScale(mCurrentScale)
        }

        mDrawHelper.drawOverlay(canvas, mDrawableBound, isDemo, mGuideEnable)

        // The callback fires on every frame, including each animation frame.
        mDrawAllSuccess?.invoke()

        canvas.restoreToCount(saveCount)
    }

    /**
     * 单击命中检测：遍历题目区域，将区域顶点经矩阵映射后判断点击点是否落在区域内，
     * 命中则高亮该题并回调 onAreaTab。
     */
    fun onSingleTab(x: Float, y: Float) {
        // Taps are ignored until bounds have been set.
        val matrix = mDrawableBound ?: return
        val items = mDrawHelper.items

        items.forEachIndexed { i, item ->
            if (item.coordinate == null) return@forEachIndexed
            if (mShowModel == MODEL_WRONG_BOOK || (FuseAreaUtil.isAnalysisArea(item) && mShowModel == MODEL_NORMAL)) {
                // Types 0 and 10 use the raw coordinate scaled by transformMode. Every other type
                // uses the drawAreas entry at the same index, so drawAreas must line up with
                // items.
                val scale = FuseCoordinateHelper.scaleCoordinate(item.coordinate!!, mDrawHelper.transformMode)
                val areaSrc = when (item.expType) {
                    0, 10 -> floatArrayOf(
                            scale.topLeftX.toFloat(), scale.topLeftY.toFloat(),
                            scale.topRightX.toFloat(), scale.topRightY.toFloat(),
                            scale.downLeftX.toFloat(), scale.downLeftY.toFloat(),
                            scale.downRightX.toFloat(), scale.downRightY.toFloat()
                    )
                    else -> {
                        val area = mDrawHelper.drawAreas[i]
                        floatArrayOf(
                                area.topLeftX, area.topLeftY,
                                area.topRightX, area.topRightY,
                                area.downLeftX, area.downLeftY,
                                area.downRightX, area.downRightY
                        )
                    }
                }
                // Maps the corners from image space to view space in place. With no matrix, they
                // are compared unchanged, which matches the identity case.
                mDrawableMatrix?.mapPoints(areaSrc)
                val point = Point(x.toInt(), y.toInt())
                if (FuseAreaUtil.hasContain(areaSrc, point)) {
                    // Only the first matching item is highlighted and reported, and its badge
                    // count is set to 0.
                    setHightLight(item.coordinate, 0)
                    mTabListener?.onAreaTab(items, i, item.expType, mDrawHelper.transformMode)
                    return
                }
            }
        }
    }


    interface OnDecorTabListener {
        /**
         * 热区点击回传：选中项下标、expType 与图片缩放值
         */
        fun onAreaTab(items: List<CalreVanResult.ExpAreasItem>, selectIndex: Int, expType: Int, transformMode: Int)
    }

    /**
     * 设置高亮的题目区域并播放渐显动画，传 null 清除高亮。
     */
    fun setHightLight(coordinate: CalreVanResult.Coordinate?, count: Int) {
        // The previous selection moves to pendingItem before it is replaced.
        mDrawHelper.pendingItem = mDrawHelper.selectedItem
        mDrawHelper.selectedItem = coordinate
        mDrawHelper.badgeCount = count
        mDrawHelper.alpha = 255
        // Null also clears the badge position and sets the count to -1, overriding the value
        // passed in.
        if (coordinate == null) {
            mDrawHelper.apply {
                badgeX = 0f
                badgeY = 0f
                badgeCount = -1
            }
        }
        alphaAnimation()
        invalidate()
    }

    fun setOnDecorTabListener(listener: OnDecorTabListener) {
        mTabListener = listener
    }

    /**
     * 设置题目区域数据与显示模式
     */
    fun setData(data: List<CalreVanResult.ExpAreasItem>?, model: Int = MODEL_NORMAL) {
        // Null data keeps the current areas, but the mode is still updated.
        if (data != null) {
            mDrawHelper.setNewData(data)
        }
        this.mShowModel = model
    }

    fun setCorrectData(items: List<SearchResultManager.CorrectExpItem>?, model: Int = MODEL_NORMAL) {
        items?.let {
            mDrawHelper.setDoCorrectItems(items)
        }
    }

    /**
     * 设置图片缩放值，只接受正数
     */
    fun setImgScale(transMode: Int) {
        // Zero or negative values leave the previous transformMode in place.
        if (transMode > 0) {
            mDrawHelper.transformMode = transMode
        }
    }

    /**
     * 设置 Live 课堂模式
     */
    fun setIsLiveClass(isLiveClass: Boolean) {
        // The drawer was built with the initial false value, so later changes must reach it
        // through setLiveClassMode.
        this.isLiveClass = isLiveClass
        mDrawHelper.setLiveClassMode(isLiveClass)
    }

    /**
     * 设置是否绘制点击引导
     */
    fun setClickGuideEnable(value: Boolean) {
        mGuideEnable = value
    }

    /**
     * 设置批改结果的显示标记
     */
    fun showCorrect(showFlag: Int) {
        mDrawHelper.displayMode = showFlag
    }

    /**
     * 设置是否为演示模式
     */
    fun setIsdemo(isShow: Boolean) {
        isDemo = isShow
    }

    /**
     * 传入图片矩阵与边界，矩阵用于将图片坐标映射到屏幕坐标；单位矩阵视为无矩阵
     */
    fun setMatrixAndBounds(matrix: Matrix?, bounds: Rect?, imgWidth: Int) {
        // An identity matrix is stored as null, so dispatchDraw and onSingleTab take the
        // untransformed path.
        mDrawableMatrix = if (matrix != null && matrix.isIdentity()) null else matrix
        mDrawableBound = bounds
        bounds?.let {
            // Example: bounds 540 px wide over a 1080 px image give a scale of 0.5. A non-positive
            // width keeps the previous scale and avoids dividing by zero.
            if (imgWidth > 0) {
                mCurrentScale = it.width().toFloat() / imgWidth
            }
        }
        invalidate()
    }

    fun geOnDecorTabtListener() = mTabListener

    fun getFuseDrawHelper() = mDrawHelper
}
