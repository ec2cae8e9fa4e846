/*
 * Draws a progress ring made of a filled outer disc and a smaller filled inner disc, plus, while
 * drawing is enabled, a stroked arc from twelve o'clock whose sweep follows mCurProgress.
 * playAnimation chains two animators, going from start to end over 2 s and then from end to 100
 * over 4 s. Both feed one update listener that stores the value and requests a redraw. mIsCanceled
 * is the shared flag that stops the first animator's end listener from launching the second after
 * a pause or cancel.
 */
package com.dradenor.calrevan.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.AppContextHolder
import util.DensityUtils

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {


    private var mOval: RectF? = null

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mInsideBottomColor = 0xFFFFFF
    private var mOutsideBottomColor = 0X343434
    private var mOutsideTopColor = 0XFF725C

    private var mInsideRadius = DensityUtils.dpToPx(AppContextHolder.context, 26.5f).toFloat()
    private var mOutsideRadius = DensityUtils.dpToPx(AppContextHolder.context, 35.0f).toFloat()
    private var mProgressWidth = DensityUtils.dpToPx(AppContextHolder.context, 8.5f).toFloat()

    private var mMaxProgress = 100f
    private var mDrawProgress = true
    /**
     * Progress on a 0–100 scale, which onDraw multiplies by 3.6 to get degrees.
     */
    private var mCurProgress = 0f
    private var mDirection = 0

    private var mFirstAnimator: ValueAnimator? = null
    private var mSecondAnimator: ValueAnimator? = null
    /**
     * This must be set before the animators are cancelled, because cancel() also calls
     * onAnimationEnd, and the first animator's end listener checks this flag.
     */
    private var mIsCanceled = false

    init {
        // Any attribute that is absent falls back to the same default as the field initialisers.
        // Radii and stroke width are read as dp and converted to pixels here.
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                2130968931, 2130969133, 2130969134, 2130969561, 2130969635, 2130969636, 2130969637,
                2130969694, 2130969695
            )
        ).run {
            mInsideBottomColor = getColor(1, 0xFFFFFFFF.toInt())
            mOutsideBottomColor = getColor(4, 0xFF343434.toInt())
            mOutsideTopColor = getColor(6, ContextCompat.getColor(getContext(), 2131099953))

            val insideRadius = getFloat(2, 26.5f)
            mInsideRadius = DensityUtils.dpToPx(AppContextHolder.context, insideRadius).toFloat()

            val outsideRadius = getFloat(5, 35f)
            mOutsideRadius = DensityUtils.dpToPx(AppContextHolder.context, outsideRadius).toFloat()

            val progressWidth = getFloat(8, 8.5f)
            mProgressWidth = DensityUtils.dpToPx(AppContextHolder.context, progressWidth).toFloat()

            mMaxProgress = getFloat(3, 100f)
            mCurProgress = getFloat(7, 0f)
            mDirection = getInt(0, 0)
            recycle()
        }
    }

    fun pauseAnimation() {
        mIsCanceled = true
        mFirstAnimator?.cancel()
        mSecondAnimator?.cancel()
    }

    fun resumeAnimation() {
        // Restarts from the last drawn value toward the stored end, or holds there if the second
        // stage had already passed it, since the update listener keeps mCurProgress current.
        playAnimation(mCurProgress, maxOf(mCurProgress, mMaxProgress))
    }

    fun cancelAnimation() {
        // Zeroing both values means a later resumeAnimation plays from 0 to 0, so only the second
        // stage, from 0 to 100, actually moves.
        mCurProgress = 0f
        mMaxProgress = 0f
        mIsCanceled = true
        mFirstAnimator?.cancel()
        mSecondAnimator?.cancel()
    }

    fun playAnimation(start: Float, end: Float) {
        mDrawProgress = true
        mCurProgress = start
        mMaxProgress = end
        // The second animator is cancelled after the first for a reason. Cancelling the first runs
        // its end listener, which may start the old second animator while mIsCanceled is still
        // false, and the next line stops it again.
        mFirstAnimator?.cancel()
        mSecondAnimator?.cancel()
        mIsCanceled = false

        // For example, playAnimation(20f, 60f) sweeps the arc from 72° to 216° in 2 s, then on to
        // a full 360° over 4 s.
        mFirstAnimator = ValueAnimator.ofFloat(start, end)
        mSecondAnimator = ValueAnimator.ofFloat(end, 100f)
        mSecondAnimator?.run {
            duration = 4000
            androidx.collection.c.f(this)
        }
        mFirstAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (mIsCanceled == false) {
                    mSecondAnimator?.start()
                }
            }
        })
        mFirstAnimator?.addUpdateListener(updateListener)
        mSecondAnimator?.addUpdateListener(updateListener)
        mFirstAnimator?.run {
            duration = 2000
            androidx.collection.c.f(this)
        }
        mFirstAnimator?.start()
    }

    fun finishAnimation() {
        cancelAnimation()
        mDrawProgress = false
        postInvalidate()
    }

    fun resetProgress() {
        // This only hides the arc. Running animators keep updating mCurProgress, and the next
        // playAnimation turns drawing back on.
        mDrawProgress = false
        postInvalidate()
    }

    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        mCurProgress = animation.animatedValue as Float
        postInvalidate()
    }

    companion object {
        /** A progress animator's update, as AnimatorUpdateDispatcher's type 0 hands it on. */
        @JvmStatic
        fun handleAnimationUpdate(view: CircleProgressView, animation: ValueAnimator) {
            view.updateListener.onAnimationUpdate(animation)
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val center = width / 2f
        mPaint.color = mOutsideBottomColor
        mPaint.style = Paint.Style.FILL
        canvas.drawCircle(center, center, mOutsideRadius, mPaint)

        mPaint.color = mInsideBottomColor
        mPaint.style = Paint.Style.FILL
        canvas.drawCircle(center, center, mInsideRadius, mPaint)

        if (mDrawProgress) {
            mPaint.color = mOutsideTopColor
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = mProgressWidth
            // Nothing is drawn until onMeasure has built mOval. A progress of 25 sweeps 90°,
            // reaching three o'clock.
            mOval?.let { canvas.drawArc(it, -90f, mCurProgress * 3.6f, false, mPaint) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without an exact size, the view asks for the outer diameter plus one stroke width. With
        // the defaults that is 2 × 35 dp + 8.5 dp = 78.5 dp, in pixels.
        val width =
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) (2 * mOutsideRadius + mProgressWidth).toInt()
            else MeasureSpec.getSize(widthMeasureSpec)
        val height =
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) (2 * mOutsideRadius + mProgressWidth).toInt()
            else MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(width, height)
        // The oval is inset by half the stroke width on each side so the stroke stays inside the
        // measured bounds. It is built on the first measure and reused afterwards.
        if (mOval == null) {
            mOval = RectF(
                mProgressWidth / 2f,
                mProgressWidth / 2f,
                width - mProgressWidth / 2f,
                height - mProgressWidth / 2f
            )
        }
    }
}
