/*
 * A FrameLayout that draws answer markers from an AnswerMarkerPainter on top of its children, in
 * the coordinate space of a displayed page image. setPageData gives the painter the page's
 * question list. setMatrixAndBounds supplies the image matrix and bounds that dispatchDraw applies
 * before drawing. onSingleTab maps each question's quad through that matrix to hit-test a tap. A
 * hit, or a direct setHighLight call, moves the selection and restarts a 300 ms fade-in of the
 * painter's alpha; taps also notify mTabListener. Each method with a body first lets a Robust hot
 * patch run instead, through PatchProxy and the shared changeQuickRedirect.
 */
package com.dradenor.calrevan.book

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
import app.exercise.result.AnswerMarkerPainter
import app.welvirex.Book.Coordinate
import app.welvirex.Book.PageInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.utils.FuseAreaUtil

class ExerciseBookImageDecorContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null when the supplied matrix is null or identity; onSingleTab then maps no points.
     */
    private var mDrawableMatrix: Matrix? = null
    /**
     * Bounds of the drawn image; while null, dispatchDraw draws no markers and onSingleTab ignores
     * taps.
     */
    private var mDrawableBound: Rect? = null
    var mDrawHelper = AnswerMarkerPainter(context)
        set(mDrawHelper) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(mDrawHelper), this, ExerciseBookImageDecorContainer.changeQuickRedirect,
                    false, 13672,
                    arrayOf(AnswerMarkerPainter::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = mDrawHelper
        }
    /**
     * Reused by getTargetRectF, so each call overwrites the rectangle returned by the previous
     * one; callers must copy it to keep it.
     */
    private val mRectF = RectF()

    //当前的缩放比例
    private var mCurrentScale = 0f

    fun interface OnTabClickListener {
        /**
         * 点击结果的 Tab 的监听器
         */
        fun onTabSelected(index: Int)
    }

    var mTabListener: OnTabClickListener? = null

    init {
        // Clears the will-not-draw flag that ViewGroups set by default, and renders this view on a
        // software layer.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Invoked after each marker pass in dispatchDraw, on both branches, whether or not bounds are
     * set.
     */
    var mDrawAllSuccess: (() -> Unit)? = null

    override fun dispatchDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
                arrayOf<Any>(canvas),
                this,
                changeQuickRedirect,
                false,
                13673,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Children are drawn first so the markers land on top of them.
        super.dispatchDraw(canvas)
        // A null matrix means identity, as setMatrixAndBounds maps identity to null. Markers are
        // then drawn in view coordinates, and mDrawAllSuccess is called on this path too.
        if (mDrawableMatrix == null) {
            mDrawableBound?.let { mDrawHelper.drawMarkers(canvas, it) }
            mDrawAllSuccess?.invoke()
        } else {
            //保存canvas之前的画布信息
            val sc = canvas.saveCount
            canvas.save()
            mDrawableMatrix?.let {
                canvas.concat(it)
            }
            //画高亮和边框
            mDrawableBound?.let { mDrawHelper.drawMarkers(canvas, it) }
            mDrawAllSuccess?.invoke()
            //回复canvas之前的画布信息
            canvas.restoreToCount(sc)
        }
    }

    /**
     * Returns the axis-aligned box around a question's scaled quad, placed using only the matrix's
     * scale (indices 0, 4) and translate (2, 5) entries; rotation and skew are ignored and
     * negative scales count as positive. With a null matrix every value stays 0, so the box
     * collapses to (0, 0, 0, 0).
     */
    fun getTargetRectF(coordinate: Coordinate, matrix: Matrix?): RectF {
        val result = PatchProxy.proxy(
            arrayOf(coordinate, matrix), this, changeQuickRedirect, false,
            13680,
            arrayOf(Coordinate::class.java, Matrix::class.java),
            RectF::class.java
        )
        if (result.isSupported) {
            return result.result as RectF
        }
        val bounds = mDrawHelper.scaleBounds(coordinate)
        val values = FloatArray(9)
        matrix?.getValues(values)
        val sx = Math.abs(values[0])
        val sy = Math.abs(values[4])
        val x1 = Math.min(bounds.topLeftX, bounds.downLeftX)
        val x2 = Math.max(bounds.downRightX, bounds.topRightX)
        val y1 = Math.min(bounds.topLeftY, bounds.topRightY)
        val y2 = Math.max(bounds.downLeftY, bounds.downRightY)
        // Example: scale 2, translate (10, 20), quad x from 5 to 15 and y from 3 to 8 give left
        // 20, top 26, right 40, bottom 36.
        val left = values[2] + x1 * sx
        val top = values[5] + y1 * sy
        val right = values[2] + x2 * sx
        val bottom = values[5] + y2 * sy
        // Operator form of RectF.set(left, top, right, bottom); the shared mRectF itself is
        // returned.
        mRectF[left, top, right] = bottom
        return mRectF
    }


    /**
     * 设置图片放大倍数
     */
    fun setImgScale(imgScale: Float) {
        if (PatchProxy.proxy(
                arrayOf(imgScale), this, changeQuickRedirect, false,
                13675, arrayOf(Float::class.javaPrimitiveType!!),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Zero or negative scales are ignored, keeping the painter's previous scale.
        if (imgScale > 0) {
            mDrawHelper.scale = imgScale
        }
    }

    fun setMatrixAndBounds(matrix: Matrix?, bound: Rect?, imgWidth: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(matrix, bound, Integer.valueOf(imgWidth)),
                this,
                changeQuickRedirect,
                false,
                13674,
                arrayOf(
                    Matrix::class.java,
                    Rect::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        mDrawableMatrix = when {
            matrix == null -> null
            matrix.isIdentity -> null
            else -> matrix
        }
        mDrawableBound = bound
        if (bound != null && imgWidth > 0) {
            // Example: bounds 540 px wide over a 1080 px image give 0.5; with no bounds or a
            // non-positive width the previous value stays.
            mCurrentScale = bound.width() / imgWidth.toFloat()
        }
        invalidate()
    }

    fun setHighLight(coordinate: Coordinate?, markerNumber: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(coordinate, Integer.valueOf(markerNumber)),
                this,
                changeQuickRedirect,
                false,
                13678,
                arrayOf(Coordinate::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The old selection becomes the hover bounds before the new one is stored, so the painter
        // holds both.
        mDrawHelper.hoverBounds = mDrawHelper.selectedBounds
        mDrawHelper.selectedBounds = coordinate
        mDrawHelper.markerNumber = markerNumber
        // Full alpha is set here, then alphaAnimation drives it from 0 back up to 255.
        mDrawHelper.alpha = 255
        // A null coordinate clears the marker centre and forces markerNumber to -1, overriding the
        // value passed in.
        if (coordinate == null) {
            mDrawHelper.markerCenterX = 0f
            mDrawHelper.markerCenterY = 0f
            mDrawHelper.markerNumber = -1
        }
        alphaAnimation()
        invalidate()
    }

    /**
     * 设置图片数据
     */
    fun setPageData(data: PageInfo?) {
        if (PatchProxy.proxy(
                arrayOf(data),
                this,
                changeQuickRedirect,
                false,
                13676,
                arrayOf(PageInfo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null page, or one without mark content or a question list, leaves the painter's
        // current items in place.
        if (data == null) {
            return
        }
        val content = data.markContent
        //设置结果数据
        content?.questionList?.let { mDrawHelper.items = it }
    }


    /**
     * 点击事件，要根据坐标计算出对应的framework index
     */
    fun onSingleTab(rawX: Float, rawY: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any>(rawX, rawY), this,
                changeQuickRedirect, false, 13677,
                arrayOf(Float::class.javaPrimitiveType!!, Float::class.javaPrimitiveType!!),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Copied to a local so the null check holds through the loop.
        val drawableBound = mDrawableBound
        val items = mDrawHelper.items
        if (drawableBound != null) {
            // Questions are tested in list order and the first quad containing the tap wins; items
            // without a coordinate are skipped.
            for (index in items.indices) {
                val coordinate = items[index].coordinate ?: continue
                //获取item的实际坐标
                val rect = mDrawHelper.scaleBounds(coordinate)

                val pts = floatArrayOf(
                    rect.topLeftX.toFloat(), rect.topLeftY.toFloat(),
                    rect.topRightX.toFloat(), rect.topRightY.toFloat(),
                    rect.downLeftX.toFloat(), rect.downLeftY.toFloat(),
                    rect.downRightX.toFloat(), rect.downRightY.toFloat()
                )
                // Corners are mapped in place into view space to match the tap; with a null matrix
                // they stay in the painter's scaled coordinates.
                mDrawableMatrix?.mapPoints(pts)
                // The tap is truncated to whole pixels and compared with the mapped corners, so
                // rawX and rawY must be in this view's coordinates.
                val point = Point(rawX.toInt(), rawY.toInt())
                if (FuseAreaUtil.isPointInQuad(pts, point)) {
                    //如果点在区域中，就响应这个点击事件
                    setHighLight(coordinate, 0)
                    mTabListener?.onTabSelected(index)
                    return
                }
            }
        }
    }

    //透明度动画
    private fun alphaAnimation() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                13679,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Runs from 0 to 255 over 300 ms; each frame alphaAnimationUpdate writes the value to the
        // painter's alpha and redraws.
        val anim1 = ValueAnimator.ofInt(0, 255)
        anim1.duration = 300
        anim1.addUpdateListener { animation -> ExerciseBookImageDecorContainer.alphaAnimationUpdate(this, animation) }
        anim1.start()
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private fun alphaAnimationUpdate(imageDecorContainer: ExerciseBookImageDecorContainer, animation: ValueAnimator) {
            if (PatchProxy.proxy(
                    arrayOf(imageDecorContainer, animation), null,
                    changeQuickRedirect, true, 13681,
                    arrayOf(ExerciseBookImageDecorContainer::class.java, ValueAnimator::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The cast to Int holds because alphaAnimation builds the animator with ofInt.
            imageDecorContainer.mDrawHelper.alpha = animation.animatedValue as Int
            imageDecorContainer.invalidate()
        }
    }
}
