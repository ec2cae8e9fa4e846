/*
 * Overlays recognized answer areas on an image, forwards taps on those areas to a listener, and
 * fades in explain labels. The host first passes the image-to-view matrix and bounds
 * (setMatrixAndBounds) and the areas (setData). dispatchDraw then paints everything through the
 * shared FuseDrawHelper on top of the child views, and onSingleTab maps each area into view space
 * the same way to decide which one was hit. Label visibility depends on two calls that can come in
 * either order: showOrHideLabel records the wish, and handleExplainLabel marks the data as back.
 * The helper's animation runs only once both have happened.
 */
package com.dradenor.calrevan.search

import com.dradenor.calrevan.utils.FuseAreaUtil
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

import app.net.errors.StatsLogger
import com.dradenor.calrevan.export.CorrectManager
import com.dradenor.permission.CallBack

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.net.model.v1.WelvirexRecordCorrectDetail
import com.dradenor.calrevan.search.model.CalreVanResult.Coordinate
import com.dradenor.calrevan.search.model.CalreVanResult.ExpArea


import kotlin.math.max
import kotlin.math.min

/**
 *  解析结果装饰界面的容器类
 */
class FuseImageDecorContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Callbacks fired by onSingleTab for the first area hit; at most one callback runs per tap.
     */
    interface DecorAreaListener {
        /**
         * scale is the container's current draw scale at the moment of the tap; fatherIndex is the
         * number of areas that carry an index marker.
         */
        fun onAreaTab(areaList: List<ExpArea>?, index: Int, fatherIndex: Int, scale: Float)

        /** A tap on the search marker of the highlighted area; areaIndex is its place in all areas. */
        fun onSearchAreaTab(eList: List<ExpArea>?, postIndex: Int, areaIndex: Int, scale: Float)
    }

    /**
     * Owns the area list (mData), the drawn outlines (mDrawAreaData), the highlight index and the
     * explain-label helper, and is shared by drawing and hit-testing so both use the same scaled
     * coordinates.
     */
    private var mDrawHelper: FuseDrawHelper
    private var mDrawableMatrix: Matrix? = null  // 图片和实际渲染尺寸映射关系
    /**
     * Passed to every drawAll call; while it is null, onSingleTab ignores taps entirely.
     */
    private var mDrawableBound: Rect? = null
    /**
     * setMatrixAndBounds takes a parameter with the same name, which shadows this field, so that
     * call never writes it.
     */
    var mFirstScaleValue: Int = 0
    /**
     * Ratio of the current bound width to the first-scale value, kept from the last valid
     * setMatrixAndBounds call and reported to both listener callbacks.
     */
    private var mCurrentScale: Float = 0f
    /**
     *  显示和隐藏整个文字识别区域
     */
    private var isShowLabel = false
    /**
     *  讲解标签数据是否已返回
     */
    private var dataBack = false

    /**
     *  是否有标注的数据
     */
    private var hasExplainLabelData = false

    private var mDrawAllSuccess: (() -> Unit)? = null//高亮题目绘制完毕的回调

    /**
     * Stores the callback that dispatchDraw invokes after every decor pass, so it fires on each
     * redraw rather than once.
     */
    fun setMDrawAllSuccess(callback: (() -> Unit)?) {
        mDrawAllSuccess = callback
    }

    /**
     * Drawing is enabled for this ViewGroup and goes through a software layer; labels start as
     * wanted-visible until showOrHideLabel says otherwise.
     */
    init {
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        mDrawHelper = FuseDrawHelper(context)
        isShowLabel = true
    }

    /** 监听器 */
    private var mTabListener: DecorAreaListener? = null
    // 是否为演示模式
    private var isDemo = false

    /**
     * Fades from 0 to 255 over 300 ms, and each frame goes through onDecorAnimationUpdate. When
     * PatchProxy reports the call as supported, here and in the other methods, the body is
     * skipped.
     */
    private fun alphaAnimation() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                12154,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val va = ValueAnimator.ofInt(0, 255)
        va.duration = 300
        va.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            if (PatchProxy.proxy(
                    arrayOf<Any>(this, animation),
                    null,
                    changeQuickRedirect,
                    true,
                    12159,
                    arrayOf<Class<*>>(FuseImageDecorContainer::class.java, ValueAnimator::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@AnimatorUpdateListener
            }
            // 更新alpha
            onDecorAnimationUpdate(this, animation)
        })
        va.start()
    }

    /**
     * Applies the label state to the helper. A repeat of the current state returns before the
     * invalidate, so repeated calls cost nothing. The explain animation starts or quits only when
     * some area carries a tag-1 label.
     */
    private fun handleLabelStatus(show: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (show) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                12157,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mDrawHelper?.let {
            if (it.isShowLabel == show) {
                return
            }
            it.isShowLabel = show
            it.explainLabelHelper?.apply {
                if (hasExplainLabelData) {
                    if (show) {
                        // The animation reports the dirty rects it touched, and only those regions
                        // are invalidated on the next animation frame instead of the whole view.
                        showExplainAnimation(CallBack { rects ->
                            if (PatchProxy.proxy(
                                    arrayOf<Any>(this@FuseImageDecorContainer, rects),
                                    null,
                                    changeQuickRedirect,
                                    true,
                                    12160,
                                    arrayOf<Class<*>>(
                                        FuseImageDecorContainer::class.java,
                                        java.util.HashSet::class.java
                                    ),
                                    Void.TYPE
                                ).isSupported
                            ) {
                                return@CallBack
                            }
                            for (rect in rects) {
                                postInvalidateOnAnimation(
                                    rect.left.toInt(),
                                    rect.top.toInt(),
                                    rect.right.toInt(),
                                    rect.bottom.toInt()
                                )
                            }
                        })
                    } else {
                        quit()
                    }
                }
            }
            // Runs for every actual state change, even without label data, so the helper's
            // isShowLabel flag is redrawn.
            invalidate()
        }
    }

    /**
     * Passed straight to drawAll each frame; setClickGuideEnable writes the same field.
     */
    var mGuideEnable = true


    /**
     * Children are drawn first, so the decor always sits above them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any>(canvas),
                this,
                changeQuickRedirect,
                false,
                12147,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.dispatchDraw(canvas)
        // With no matrix, drawing happens in view coordinates.
        if (mDrawableMatrix == null) {
            mDrawHelper.drawAll(canvas, mDrawableBound, isDemo, mGuideEnable)
            mDrawAllSuccess?.invoke()
            return
        }
        // save and restoreToCount keep the concatenated matrix from leaking into whatever draws
        // after this view; the scale is pushed to the helper only on this path.
        val saveCount = canvas.saveCount
        canvas.save()
        mDrawableMatrix?.apply {
            canvas.concat(this)
            mDrawHelper.setScale(mCurrentScale) // 当前缩放比例
        }
        mDrawHelper.drawAll(canvas, mDrawableBound, isDemo, mGuideEnable)
        mDrawAllSuccess?.invoke() //高亮题目绘制完毕的回调
        canvas.restoreToCount(saveCount)
    }

    /**
     * Reused buffer returned by getTargetRectF, so each call overwrites the rect a caller got from
     * the previous call.
     */
    private var mRectF = RectF()

    val fuseDrawHelper: FuseDrawHelper
        get() = mDrawHelper

    /**
     * Gives a new axis-aligned box in view space. Only the scale (values[0], values[4]) and
     * translation (values[2], values[5]) of the matrix are used, so rotation and skew are ignored.
     * Example: translate x 20, scale 2, corners with x from 10 to 50 give left 40 and right 120.
     */
    fun getFuseDrawHelper(item: Coordinate): RectF {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(item),
            this,
            changeQuickRedirect,
            false,
            12145,
            arrayOf<Class<*>>(Coordinate::class.java),
            RectF::class.java
        )
        if (result.isSupported) {
            return result.result as RectF
        }
        // A null mDrawableMatrix stands for the identity, so the area is returned unmapped.
        val q = mDrawHelper.doScaleData(item)
        val values = FloatArray(9)
        (mDrawableMatrix ?: Matrix()).getValues(values)
        val fx: Float = Math.abs(values[0])
        val fy: Float = Math.abs(values[4])
        val viewLeft = values[2] + min(q.topLeftX.toFloat(), q.downLeftX.toFloat()) * fx
        val viewTop = values[5] + min(q.topLeftY.toFloat(), q.topRightY.toFloat()) * fy
        val viewRight = values[2] + max(q.downRightX.toFloat(), q.topRightX.toFloat()) * fx
        val viewBottom = values[5] + max(q.downLeftY.toFloat(), q.downRightY.toFloat()) * fy
        return RectF(viewLeft, viewTop, viewRight, viewBottom)
    }

    /**
     * Same box math as getFuseDrawHelper but with a caller-supplied matrix, and written into the
     * shared mRectF rather than a new object.
     */
    fun getTargetRectF(item: Coordinate, matrix: Matrix?): RectF {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(item, matrix),
            this,
            changeQuickRedirect,
            false,
            12146,
            arrayOf<Class<*>?>(
                Coordinate::class.java,
                Matrix::class.java
            ),
            RectF::class.java
        )
        if (result.isSupported) {
            return result.result as RectF
        }
        val q = mDrawHelper.doScaleData(item)

        val values = FloatArray(9)
        if (matrix != null) {
            matrix.getValues(values)
        }
        val fx: Float = Math.abs(values[0])
        val fy: Float = Math.abs(values[4])
        val viewLeft = values[2] + min(q.topLeftX.toFloat(), q.downLeftX.toFloat()) * fx
        val viewTop = values[5] + min(q.topLeftY.toFloat(), q.topRightY.toFloat()) * fy
        val viewRight = values[2] + max(q.downRightX.toFloat(), q.topRightX.toFloat()) * fx
        val viewBottom = values[5] + max(q.downLeftY.toFloat(), q.downRightY.toFloat()) * fy
        mRectF.set(viewLeft, viewTop, viewRight, viewBottom)
        return mRectF
    }

    /**
     * Resolves a tap in view coordinates with a fixed priority, and the first hit returns: the
     * highlighted item's search marker, then type-1 areas, then type-2 areas, then any valid item.
     * Coordinates are truncated to Int, so 12.9 becomes 12.
     */
    fun onSingleTab(x: Float, y: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(x, y),
                this,
                changeQuickRedirect,
                false,
                12152,
                arrayOf<Class<*>>(java.lang.Float.TYPE, java.lang.Float.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        val areaList = mDrawHelper.mData
        // Counts items that FuseAreaUtil treats as analysis areas; onAreaTab receives this count,
        // not the hit item's position among them.
        val markerCount = areaList.count { FuseAreaUtil.isAnalysisArea(it) }
        val searchAreaConfig = CorrectManager.correctProvider?.getSearchAreaConfig()
        // The marker check runs only with a bound and an open search-area config. The item tests
        // further on still run without a config, but never without a bound.
        if (mDrawableBound != null && searchAreaConfig?.isOpen() == true) {
            // Valid items only, so the highlight index counts positions within this filtered list
            // rather than within areaList.
            val filterList = ArrayList<ExpArea>()
            areaList.forEach { item ->
                if (FuseAreaUtil.isValidItem(item)) {
                    filterList.add(item)
                }
            }

            // 点击当前题目的搜索标记区域
            for (index in filterList.indices) {
                val item = filterList[index]
                // The highlighted index is compared as 1-based: a value of 1 selects filterList[0].
                // Only the current item is checked, and the loop stops at it whether or not it was
                // hit.
                if (mDrawHelper.mHighIndexIconIndex == index + 1) {
                    if (item.coordinate != null && item.type == 2) {
                        // After mapping, values[2] and values[3] hold the top-right corner in view
                        // space, and the marker box hangs left and down from that point.
                        val q = mDrawHelper.doScaleData(item.coordinate!!)
                        val values = floatArrayOf(
                            q.topLeftX.toFloat(), q.topLeftY.toFloat(), // 左上角
                            q.topRightX.toFloat(), q.topRightY.toFloat(), // 右上角
                            q.downLeftX.toFloat(), q.downLeftY.toFloat(), // 左下角
                            q.downRightX.toFloat(), q.downRightY.toFloat()  // 右下角
                        )
                        mDrawableMatrix?.mapPoints(values)
                        val tempFloatArray = FloatArray(9)
                        mDrawableMatrix?.getValues(tempFloatArray)
                        val fx: Float = Math.abs(tempFloatArray[0])
                        val fy: Float = Math.abs(tempFloatArray[4])
                        // The marker is drawn in image coordinates, so the matrix scale maps its
                        // size to the screen. For example, markerWidth 10 × fx 1.5 gives 15 px.
                        val halfwidth = mDrawHelper.markerWidth() * fx
                        val halfheight = mDrawHelper.markerHeight() * fy
                        val left = values[2]
                        val top = values[3]
                        // Example: top-right mapped to (300, 100) with a scaled half-width and
                        // half-height of 15 gives x from 285 to 300 and y from 100 to 115.
                        val marks = floatArrayOf(
                            left - halfwidth, top, // 左上角
                            left, top, // 右上角
                            left - halfwidth, top + halfheight, // 左下角
                            left, top + halfheight  // 右下角
                        )
                        if (FuseAreaUtil.isPointInQuad(marks, Point(x.toInt(), y.toInt()))) {
                            // postIndex is the position in the filtered list. areaIndex comes from
                            // indexOf, which returns the first element equal to the item.
                            mTabListener?.onSearchAreaTab(
                                filterList,
                                index,
                                areaList.indexOf(item),
                                mCurrentScale
                            )
                            return
                        }
                    }
                    break
                }
            }
        }

        // Every later pass needs the bound, so taps on a view without one stop here.
        if (mDrawableBound == null) {
            return
        }

        // 执行题目的点击
        areaList.forEachIndexed { index, item ->
            if (item.coordinate != null) {
                if (FuseAreaUtil.isValidItem(item)) {
                    if (item.type == 1) {
                        // Corner order is TL, TR, BL, BR, which is the layout that isPointInQuad
                        // receives here.
                        val q = mDrawHelper.doScaleData(item.coordinate!!)
                        val values = floatArrayOf(
                            q.topLeftX.toFloat(), q.topLeftY.toFloat(), // 左上角
                            q.topRightX.toFloat(), q.topRightY.toFloat(), // 右上角
                            q.downLeftX.toFloat(), q.downLeftY.toFloat(), // 左下角
                            q.downRightX.toFloat(), q.downRightY.toFloat()  // 右下角
                        )
                        // With a null (identity) matrix the image coordinates are used as view
                        // coordinates unchanged.
                        mDrawableMatrix?.mapPoints(values)
                        if (FuseAreaUtil.isPointInQuad(values, Point(x.toInt(), y.toInt()))) {
                            mTabListener?.onAreaTab(
                                areaList,
                                index,
                                markerCount,
                                mCurrentScale
                            )
                            return
                        }
                    }
                }
            }
        }

        // 再找找card
        areaList.forEachIndexed { index, item ->
            if (item.coordinate != null) {
                if (FuseAreaUtil.isValidItem(item)) {
                    if (item.type == 2) {
                        val q = mDrawHelper.doScaleData(item.coordinate!!)
                        val values = floatArrayOf(
                            q.topLeftX.toFloat(), q.topLeftY.toFloat(), // 左上角
                            q.topRightX.toFloat(), q.topRightY.toFloat(), // 右上角
                            q.downLeftX.toFloat(), q.downLeftY.toFloat(), // 左下角
                            q.downRightX.toFloat(), q.downRightY.toFloat()  // 右下角
                        )
                        mDrawableMatrix?.mapPoints(values)
                        if (FuseAreaUtil.isPointInQuad(values, Point(x.toInt(), y.toInt()))) {
                            mTabListener?.onAreaTab(
                                areaList,
                                index,
                                markerCount,
                                mCurrentScale
                            )
                            return
                        }
                    }
                }
            }
        }

        // 执行题目的点击
        areaList.forEachIndexed { index, item ->
            if (item.coordinate != null) {
                if (FuseAreaUtil.isValidItem(item)) {
                    val q = mDrawHelper.doScaleData(item.coordinate!!)
                    var values = floatArrayOf(
                        q.topLeftX.toFloat(), q.topLeftY.toFloat(), // 左上角
                        q.topRightX.toFloat(), q.topRightY.toFloat(), // 右上角
                        q.downLeftX.toFloat(), q.downLeftY.toFloat(), // 左下角
                        q.downRightX.toFloat(), q.downRightY.toFloat()  // 右下角
                    )
                    // 形状不为0时改用绘制区域的坐标
                    // The drawn areas line up with the items by index; a wrong answer's area (type
                    // 2) holds the outline that was drawn.
                    val area = mDrawHelper.mDrawAreaData.getOrNull(index)
                    if (area != null && area.type == 2) {
                        values = floatArrayOf(
                            area.topLeftX, area.topLeftY,
                            area.topRightX, area.topRightY,
                            area.downLeftX, area.downLeftY,
                            area.downRightX, area.downRightY
                        )
                    }
                    mDrawableMatrix?.mapPoints(values)
                    if (FuseAreaUtil.isPointInQuad(values, Point(x.toInt(), y.toInt()))) {
                        mTabListener?.onAreaTab(
                            areaList,
                            index,
                            markerCount,
                            mCurrentScale
                        )
                        return
                    }
                }
            }
        }

    }

    /**
     * An identity matrix is stored as null so that drawing skips the concat and taps skip the
     * mapping. Example: bound width 1500 and first-scale 1000 give mCurrentScale 1.5. A null bound
     * or a non-positive value leaves the previous scale unchanged.
     */
    fun setMatrixAndBounds(matrix: Matrix?, bound: Rect?, mFirstScaleValue: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(matrix, bound, mFirstScaleValue),
                this,
                changeQuickRedirect,
                false,
                12148,
                arrayOf<Class<*>?>(
                    Matrix::class.java, Rect::class.java,
                    Int::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mDrawableMatrix = if (matrix != null && matrix.isIdentity) null else matrix // 单位矩阵
        mDrawableBound = bound
        if (bound != null && mFirstScaleValue > 0) {
            this.mCurrentScale = bound.width().toFloat() / mFirstScaleValue
        }
        // Redraws with the new geometry; the scale reaches the helper in dispatchDraw, not here.
        invalidate()
    }

    /**
     * Only stores the value on the helper; no redraw is requested here.
     */
    fun setImgScale(currentScale: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(currentScale),
                this,
                changeQuickRedirect,
                false,
                12149,
                arrayOf<Class<*>>(java.lang.Float.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mDrawHelper.imgScale = currentScale
    }

    /**
     * A null list keeps the previous data. A non-null list is copied into a new mutable list, so
     * later changes to the caller's list do not reach the helper.
     */
    fun setData(data: List<ExpArea>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                12150,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (data != null) {
            mDrawHelper.mData = data.toMutableList()
        }
    }

    fun setOnDecorTabListener(listener: DecorAreaListener) {
        if (PatchProxy.proxy(
                arrayOf<Any>(listener),
                this,
                changeQuickRedirect,
                false,
                12151,
                arrayOf<Class<*>>(DecorAreaListener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mTabListener = listener
    }

    /**
     *  设置高亮的题目位置
     */
    fun setHightLight(itemPoints: Coordinate?, index: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(itemPoints, index),
                this,
                changeQuickRedirect,
                false,
                12153,
                arrayOf<Class<*>>(
                    Coordinate::class.java, java.lang.Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mDrawHelper.setNeedHighLightCoordinate(itemPoints, index)
        invalidate()
    }

    /**
     * The wish is always stored. Before handleExplainLabel has run it is only applied later, from
     * there.
     */
    fun showOrHideLabel(isShow: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>((if (isShow) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                12156,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        isShowLabel = isShow
        if (!dataBack) {
            return
        }
        handleLabelStatus(isShow)
    }

    /**
     * Marks data as back, which enables showOrHideLabel. Items whose index equals a label's index
     * and whose label has tag 1 get hasIcon, and that turns the explain animation on.
     */
    fun handleExplainLabel(list: List<WelvirexRecordCorrectDetail.WelvirexListItem>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(list),
                this,
                changeQuickRedirect,
                false,
                12155,
                arrayOf<Class<*>>(List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        dataBack = true
        // With no areas there is nothing to match, so labels are shown regardless of the stored
        // wish.
        if (mDrawHelper.mData.isNullOrEmpty()) {
            handleLabelStatus(true)
            return
        }
        for (item in mDrawHelper.mData) {
            list?.let {
                for (label in list) {
                    if (item.index.toLong() == label.index) {
                        if (label.tag == 1) {
                            item.hasIcon = true
                            hasExplainLabelData = true
                        }
                    }
                    // The call sits inside both loops, so it runs once for each item-label pair,
                    // whether or not their indices match.
                    StatsLogger.log(
                        "isGIF",
                        if (label.tag == 1) "1" else "0",
                        "cameraType",
                        "2"
                    )
                }
            }
        }
        // A hide request that arrived before the data leaves labels off here.
        if (isShowLabel) {
            handleLabelStatus(true)
        }


    }

    /**
     * Stops the explain animation so its callbacks end once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                12158,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDetachedFromWindow()
        mDrawHelper.explainLabelHelper?.quit()
    }

    /**
     * Returns the listener set by setOnDecorTabListener, or null if none was set.
     */
    fun geOnDecorTabtListener(): DecorAreaListener? {
        return mTabListener
    }

    /**
     * Takes effect on the next draw, since no invalidate is issued.
     */
    fun setClickGuideEnable(enable: Boolean) {
        mGuideEnable = enable
    }

    /**
     * Read by drawAll on each pass; no redraw is requested here.
     */
    fun setIsdemo(isDemo: Boolean) {
        this.isDemo = isDemo
    }

    /**
     * changeQuickRedirect is the static handle passed to every PatchProxy.proxy call in this
     * class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** One frame of the fade-in: the helper's alpha takes the animated value and the view redraws. */
        @JvmStatic
        fun onDecorAnimationUpdate(container: FuseImageDecorContainer, animation: ValueAnimator) {
            container.mDrawHelper.setBigTextAlphaValue(animation.animatedValue as Int)
            container.invalidate()
        }
    }
}
