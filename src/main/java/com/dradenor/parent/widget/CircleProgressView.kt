/*
 * Draws a ring-style progress indicator: an outer disc, an inner disc over it, and a stroked arc
 * whose sweep is mCurProgress times 3.6 degrees. playAnimation chains two animators that share one
 * update listener. The first runs from the start to the end value in 2000 ms. Unless mIsCanceled
 * is set, the second then runs from there to 100 in 4000 ms. pause, resume, cancel and finish work
 * through mIsCanceled, mCurProgress and mMaxProgress, and mDrawProgress hides or shows the arc.
 */
package com.dradenor.parent.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.collection.c
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import common.AppContextHolder
import display.DensityUtils

class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Defaults; the init block replaces them with styled attribute values.
     */
    private var mInsideBottomColor = 0xFFFFFFFF.toInt()
    private var mOutsideBottomColor = 0xFF343434.toInt()
    private var mOutsideTopColor = 0xFF44A6FF.toInt()
    private var mInsideRadius = DensityUtils.dp2px(AppContextHolder.appContext, 26.5f).toFloat()
    private var mOutsideRadius = DensityUtils.dp2px(AppContextHolder.appContext, 35f).toFloat()
    private var mProgressWidth = DensityUtils.dp2px(AppContextHolder.appContext, 8.5f).toFloat()

    /**
     * Holds the end value of the first animation stage, which resumeAnimation replays toward; the
     * arc itself always maps 100 to a full circle.
     */
    private var mMaxProgress = 100f
    /**
     * false hides the arc while both discs are still drawn.
     */
    private var mDrawProgress = true
    private var mCurProgress = 0f
    /**
     * Built once on the first measure pass and kept, so later size changes do not move the arc.
     */
    private var mOval: RectF? = null
    private var mDirection: Int = 0
    private var mFirstAnimator: ValueAnimator? = null
    private var mSecondAnimator: ValueAnimator? = null
    /**
     * Set by pause and cancel so the first stage's end listener does not start the second stage.
     */
    private var mIsCanceled: Boolean = false

    /**
     * One listener instance shared by both animators, so either stage writes into mCurProgress.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation -> updateProgress(this, animation) }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        mInsideBottomColor = array.getColor(R.styleable.CircleProgressView_centerBottomColor, mInsideBottomColor)
        mOutsideBottomColor = array.getColor(R.styleable.CircleProgressView_innerCircleColor, mOutsideBottomColor)
        mOutsideTopColor = array.getColor(R.styleable.CircleProgressView_circleCurProgressColor, mOutsideTopColor)
        // Size attributes are read as plain floats in dp and converted, so a value of 35 means
        // 35dp.
        mInsideRadius = DensityUtils.dp2px(AppContextHolder.appContext, array.getFloat(R.styleable.CircleProgressView_insideCircleR, 26.5f)).toFloat()
        mOutsideRadius = DensityUtils.dp2px(AppContextHolder.appContext, array.getFloat(R.styleable.CircleProgressView_outsideCircleR, 35f)).toFloat()
        mProgressWidth = DensityUtils.dp2px(AppContextHolder.appContext, array.getFloat(R.styleable.CircleProgressView_progressWidth, 8.5f)).toFloat()
        mMaxProgress = array.getFloat(R.styleable.CircleProgressView_maxProgress, 100f)
        mCurProgress = array.getFloat(R.styleable.CircleProgressView_curProgress, 0f)
        mDirection = array.getInt(R.styleable.CircleProgressView_direction, 0)
        // No attribute may be read from array after recycling.
        array.recycle()
    }

    public override fun onDraw(canvas: Canvas) {
        if (!PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 32169, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            super.onDraw(canvas)
            // Both coordinates use the width, so the discs are centred vertically only when the
            // view is square.
            val centerPoint = width / 2f
            mPaint.color = mOutsideBottomColor
            mPaint.style = Paint.Style.FILL
            canvas.drawCircle(centerPoint, centerPoint, mOutsideRadius, mPaint)
            mPaint.color = mInsideBottomColor
            mPaint.style = Paint.Style.FILL
            // Painting the inner disc over the outer one leaves a band of the outer colour between
            // mInsideRadius and mOutsideRadius.
            canvas.drawCircle(centerPoint, centerPoint, mInsideRadius, mPaint)
            if (mDrawProgress) {
                mPaint.color = mOutsideTopColor
                mPaint.style = Paint.Style.STROKE
                mPaint.strokeWidth = mProgressWidth
                // No arc is drawn until onMeasure has created mOval.
                mOval?.let {
                    // progress runs from 0 to 100, drawn clockwise from the top
                    val angle = mCurProgress * 3.6f
                    // For example, mCurProgress 25 gives a 90-degree sweep from 12 o'clock to 3
                    // o'clock.
                    canvas.drawArc(it, -90f, angle, false, mPaint)
                }
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!PatchProxy.proxy(arrayOf<Any>(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 32168, arrayOf(Int::class.java, Int::class.java), Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            var widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                // Without an exact size, the view asks for the outer diameter plus one stroke
                // width; radius 70 and stroke 17 give 157.
                widthSize = (mOutsideRadius * 2 + mProgressWidth).toInt()
            }
            var heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                heightSize = (mOutsideRadius * 2 + mProgressWidth).toInt()
            }
            setMeasuredDimension(widthSize, heightSize)
            // With stroke 17 and size 157, the oval spans 8.5 to 148.5, so the stroke centred on
            // it reaches from 0 to 157, the view edges.
            if (mOval == null) {
                mOval = RectF(
                    mProgressWidth / 2,
                    mProgressWidth / 2,
                    widthSize - mProgressWidth / 2,
                    heightSize - mProgressWidth / 2
                )
            }
        }
    }

    fun playAnimation(startProgress: Float, endProgress: Float) {
        if (!PatchProxy.proxy(arrayOf<Any>(startProgress, endProgress), this, changeQuickRedirect, false, 32170, arrayOf(Float::class.java, Float::class.java), Void.TYPE).isSupported) {
            mDrawProgress = true
            mCurProgress = startProgress
            mMaxProgress = endProgress

            // Cancelling the old first animator runs its end listener, which may start the old
            // second animator, so the second is cancelled after it. mIsCanceled is cleared only
            // after both cancels.
            mFirstAnimator?.cancel()
            mSecondAnimator?.cancel()
            mIsCanceled = false

            // The first animator reaches endProgress, then the second one slowly continues to 100
            mFirstAnimator = ValueAnimator.ofFloat(startProgress, endProgress)
            mSecondAnimator = ValueAnimator.ofFloat(endProgress, 100f)
            mSecondAnimator?.duration = 4000
            mSecondAnimator?.let { c.f(it) }

            mFirstAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (!PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 32177, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                        super.onAnimationEnd(animation)
                        // Reached both on a normal end and after cancel(); the flag tells them
                        // apart, so only an uncancelled first stage starts the second.
                        if (!mIsCanceled) {
                            mSecondAnimator?.start()
                        }
                    }
                }
            })
            mFirstAnimator?.addUpdateListener(updateListener)
            mSecondAnimator?.addUpdateListener(updateListener)

            // For example, playAnimation(0, 60) sweeps to 60 in 2 s and then creeps on to 100 over
            // 4 s.
            mFirstAnimator?.duration = 2000
            mFirstAnimator?.let { c.f(it) }
            mFirstAnimator?.start()
        }
    }

    fun resumeAnimation() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32172, arrayOf(), Void.TYPE).isSupported) {
            // Replays with fresh animators from the current value toward the first-stage target.
            // Paused at 30 after playAnimation(0, 60), it runs 30 to 60, then 60 to 100. Paused at
            // 80 in the second stage, the first animator runs backwards from 80 to 60, then 60 to
            // 100.
            playAnimation(mCurProgress, mMaxProgress)
        }
    }

    fun pauseAnimation() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32171, arrayOf(), Void.TYPE).isSupported) {
            // Set before cancelling so the end listener run by cancel() skips the second stage;
            // mCurProgress keeps its last value for resumeAnimation.
            mIsCanceled = true
            mFirstAnimator?.cancel()
            mSecondAnimator?.cancel()
        }
    }

    fun cancelAnimation() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32174, arrayOf(), Void.TYPE).isSupported) {
            // Zeroes progress and target but does not redraw, so the arc keeps its last drawn
            // sweep until the next invalidate. A later resumeAnimation plays 0 to 0 and then 0 to
            // 100.
            mMaxProgress = 0f
            mCurProgress = mMaxProgress
            mIsCanceled = true
            mFirstAnimator?.cancel()
            mSecondAnimator?.cancel()
        }
    }

    fun finishAnimation() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32173, arrayOf(), Void.TYPE).isSupported) {
            cancelAnimation()
            // Hides the arc after cancelAnimation has zeroed it; postInvalidate may be called from
            // any thread.
            mDrawProgress = false
            postInvalidate()
        }
    }

    fun resetProgress() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32175, arrayOf(), Void.TYPE).isSupported) {
            // Hides the arc without stopping the animators, which keep updating mCurProgress. The
            // arc shows again only when playAnimation sets mDrawProgress.
            mDrawProgress = false
            postInvalidate()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /** One step of the progress animation: the view takes the animator's value and redraws. */
        @JvmStatic
        fun updateProgress(view: CircleProgressView, animation: ValueAnimator) {
            if (!PatchProxy.proxy(arrayOf<Any>(view, animation), null, changeQuickRedirect, true, 32176, arrayOf(CircleProgressView::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
                view.mCurProgress = animation.animatedValue as Float
                // postInvalidate schedules the redraw through the view's message queue instead of
                // requiring the UI thread.
                view.postInvalidate()
            }
        }
    }
}
