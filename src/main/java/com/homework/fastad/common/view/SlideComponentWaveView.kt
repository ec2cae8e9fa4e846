/*
 * A ring is drawn from a progress value between 0 and 1, which a repeating linear animator drives.
 * Each frame of the animator passes its value through onWaveAnimationUpdate into progress and asks
 * for a redraw, and onDraw turns progress into the ring's radius and opacity. startWaveAnimation
 * cancels any running animator before it makes a new one, and a detach from the window stops the
 * wave.
 */
package com.homework.fastad.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The wave behind a splash's slide card: a ring that grows from the centre and fades, again and
 * again, until the splash closes.
 */
class SlideComponentWaveView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f * context.resources.displayMetrics.density
        color = 0xFFFFFFFF.toInt()
    }
    private var progress = 0f
    private var animator: ValueAnimator? = null

    /** starts the wave; one ring takes periodMs */
    fun startWaveAnimation(periodMs: Long) {
        // Cancelling first keeps two animators from writing progress at the same time.
        stopWaveAnimation()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = periodMs
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { onWaveAnimationUpdate(this@SlideComponentWaveView, it) }
            start()
        }
    }

    fun stopWaveAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The radius grows from 0 to half the longer side; a 200 by 100 view at progress 0.5 gets
        // a radius of 50.
        val radius = maxOf(width, height) / 2f * progress
        // Opacity falls as the ring grows: progress 0 gives 255, and 0.5 gives 127.
        paint.alpha = ((1f - progress) * 255).toInt()
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }

    override fun onDetachedFromWindow() {
        // The wave does not come back on reattach, so startWaveAnimation has to be called again.
        stopWaveAnimation()
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmStatic
        fun onWaveAnimationUpdate(view: SlideComponentWaveView, animator: ValueAnimator) {
            view.progress = animator.animatedValue as Float
            view.invalidate()
        }
    }
}
