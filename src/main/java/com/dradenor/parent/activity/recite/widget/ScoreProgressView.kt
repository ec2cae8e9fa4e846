/*
 * Draws a circular score ring: a stroked arc whose sweep is a percentage of a full turn, colored
 * by a sweep gradient between two colors, optionally over a light gray full ring. A size change
 * fits a centered square inset by half the stroke width and rebuilds the gradient. setProgress
 * either jumps to the value or animates up from zero, reporting each step to the listener.
 */
package com.dradenor.parent.activity.recite.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

import com.baidu.homework.common.ui.a.ScreenMetrics

class ScoreProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * The canvas is rotated by this angle around the ring center before drawing, so angle 0 moves
     * to the top.
     */
    private val mRotateAngel = 270f
    private val mPaint = Paint()
    private val mBgPaint = Paint()
    var isShowProgressBg: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val mRect = RectF()
    private var mProgress = 0

    /**
     * Both colors stay transparent until setColors, so the progress arc is invisible before then.
     */
    private val mColors = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
    private var mStartAngle = 0f
    private var mAnimator: ValueAnimator? = null

    /**
     * Only called from animation frames; a direct set does not invoke it.
     */
    var mScoreUpdateListener: ((progress: Int) -> Unit)? = null

    init {
        init()
    }

    private fun init() {
        mPaint.style = Paint.Style.STROKE
        mPaint.flags = Paint.ANTI_ALIAS_FLAG
        mPaint.strokeWidth = ScreenMetrics.a(3f)
        mPaint.isAntiAlias = true
        mBgPaint.style = Paint.Style.STROKE
        mBgPaint.flags = Paint.ANTI_ALIAS_FLAG
        mBgPaint.strokeWidth = ScreenMetrics.a(3f)
        mBgPaint.isAntiAlias = true
        mBgPaint.color= 0xffEEEEEE.toInt()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateRectSize(w, h)
    }

    /**
     * 在较短边上取一个居中的正方形，向内缩进半个线宽
     */
    private fun calculateRectSize(width: Int, height: Int) {
        var centerX = 0
        var centerY = 0
        // Integer halving: a 3.5px stroke gives 1.
        val halfStrokeWidth = mPaint.strokeWidth.toInt() / 2
        var radius = 0
        if (width > height) {
            centerX = width / 2
            centerY = height / 2
            radius = height / 2
            // Example: a 200x100 view with a 4px stroke gives half 2, radius 50, and rect (52, 2,
            // 148, 98).
            this.mRect.set((centerX - radius + halfStrokeWidth).toFloat(), halfStrokeWidth.toFloat(), (centerX + radius - halfStrokeWidth).toFloat(),
                    (height - halfStrokeWidth).toFloat())
        } else {
            centerY = height / 2
            radius = width / 2
            this.mRect.set(halfStrokeWidth.toFloat(), (centerY - radius + halfStrokeWidth).toFloat(), (width - halfStrokeWidth).toFloat(),
                    (centerY + radius - halfStrokeWidth).toFloat())
        }
        mPaint.shader = SweepGradient(mRect.centerX(),
                mRect.centerY(), mColors, null)
    }

    fun setStrokeWidth(strokeWidth: Float) {
        // The rect inset is not recomputed here; it changes only on the next size change.
        this.mPaint.strokeWidth = strokeWidth
        this.mBgPaint.strokeWidth = strokeWidth
        invalidate()
    }

    /**
     * 设置开始和结束的颜色
     */
    fun setColors(startColor: Int, endColor: Int) {
        this.mColors[0] = startColor
        this.mColors[1] = endColor
        // centerX is 0 before the first layout, so the shader is built later in calculateRectSize
        // from the colors stored above.
        if (this.mRect.centerX() > 0f)
            mPaint.shader = SweepGradient(mRect.centerX(),
                    mRect.centerY(), mColors, null)
    }

    /**
     * 有动画的方式set进度
     */
    fun setProgress(progress: Int, duration: Long = 0) {
        // Stops any running animation so it cannot keep overwriting mProgress.
        mAnimator?.cancel()
        // Animated runs always start from 0, not from the current progress.
        if (duration > 0 && progress != 0) {
            mAnimator = ValueAnimator.ofInt(0, progress)
            mAnimator?.duration = duration
            mAnimator?.addUpdateListener {
                mProgress = it.animatedValue as Int
                mScoreUpdateListener?.invoke(mProgress)
                invalidate()
            }
            mAnimator?.start()
        } else {
            mProgress = progress
            invalidate()
        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.rotate(this.mRotateAngel, this.mRect.centerX(), this.mRect.centerY())
        if (isShowProgressBg) {
            canvas?.drawArc(mRect, this.mStartAngle, 360f, false, mBgPaint)
        }
        // The shader is null until the first size change, so nothing is drawn before layout.
        if (mPaint.shader != null) {
            // Progress is a percentage and the sweep is negative, so it runs counterclockwise: 25
            // gives -90 degrees, a quarter ring.
            canvas?.drawArc(this.mRect, this.mStartAngle, -360f * this.mProgress / 100, false, mPaint)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mAnimator?.cancel()
    }

}
