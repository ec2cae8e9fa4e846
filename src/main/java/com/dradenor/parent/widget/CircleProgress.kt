/*
 * Draws a translucent disc with a pie wedge over it and animates the wedge's sweep.
 * setcircleProgress builds a ValueAnimator from 0 to 360 times a fraction. Each update stores the
 * angle in progress and invalidates, so onDraw repaints the wedge. When the animator ends, the
 * registered ProgressCompletedListener is told. duration must be set before setcircleProgress to
 * apply, and stopAnimator cancels only the most recently created animator.
 */
package com.dradenor.parent.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CircleProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    val circlePaint: Paint = Paint()

    /**
     * Sweep angle in degrees, written by the animator and read by onDraw.
     */
    var progress = 0f

    /**
     * Animation length in milliseconds, read only when setcircleProgress builds an animator.
     */
    var duration = 3000L

    var progressListener: ProgressCompletedListener? = null

    /**
     * Recomputed on every draw as 85% of half the width, so the wedge stays inside the background
     * disc.
     */
    var radius_circle = 0f

    var animator: ValueAnimator? = null

    init {
        init()
    }

    fun init() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32161, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        circlePaint.isAntiAlias = true
        circlePaint.isDither = true
        circlePaint.style = Paint.Style.FILL
    }

    public override fun onDraw(canvas: Canvas) {
        if (!PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 32162, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            super.onDraw(canvas)
            // Half the width is both the centre x and the background disc radius. For example, a
            // view 200 wide gets a disc of radius 100 and a wedge of radius 85.
            val width = width / 2
            val height = height / 2

            radius_circle = width * 0.85f
            circlePaint.color = Color.argb(127, 12, 66, 123)
            canvas.drawCircle(width.toFloat(), height.toFloat(), width.toFloat(), circlePaint)

            // progress is a sweep angle in degrees, starting from the top
            circlePaint.color = Color.argb(204, 51, 154, 255)
            val rectF = RectF(
                width - radius_circle,
                height - radius_circle,
                width + radius_circle,
                height + radius_circle
            )
            // useCenter true fills a slice joined to the centre instead of stroking an arc.
            canvas.drawArc(rectF, 270f, progress, true, circlePaint)
        }
    }

    fun setProgressCompletedListenter(listener: ProgressCompletedListener) {

        if (!PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 32165, arrayOf(ProgressCompletedListener::class.java), Void.TYPE).isSupported) {
            progressListener = listener
        }
    }

    fun setcircleProgress(toProgress: Float) {
        if (!PatchProxy.proxy(arrayOf<Any>(toProgress), this, changeQuickRedirect, false, 32163, arrayOf(Float::class.javaPrimitiveType ?: Float::class.java), Void.TYPE).isSupported) {

            // toProgress is a fraction: 0.5 animates from 0 to 180 degrees. The field then refers
            // only to the new animator; an earlier one is not cancelled here.
            animator = ValueAnimator.ofFloat(0f, 360f * toProgress)
            animator?.addUpdateListener { animation ->
                if (!PatchProxy.proxy(arrayOf<Any>(this, animation), null, changeQuickRedirect, true, 32166, arrayOf(CircleProgress::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
                    progress = animation.animatedValue as Float
                    invalidate()
                }
            }

            animator?.addListener(object : AnimatorListenerAdapter() {
                // ValueAnimator also delivers onAnimationEnd after cancel(), so stopAnimator on a
                // started animator notifies the listener too.
                override fun onAnimationEnd(animation: Animator) {
                    if (!PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 32167, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                        progressListener?.onCompleted()
                    }
                }
            })

            animator?.duration = duration
            animator?.start()
        }
    }

    fun stopAnimator() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32164, arrayOf(), Void.TYPE).isSupported) {
            animator?.cancel()
        }
    }

    /**
     * Has no effect on an animator already running; it applies from the next setcircleProgress.
     */
    fun setprogressDuration(duration: Long) {
        this.duration = duration
    }

    interface ProgressCompletedListener {
        fun onCompleted()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
