/*
 * An arrow is drawn from a progress value between 0 and 1, which a repeating animator with an
 * accelerate-decelerate curve drives. The animator is made on attach if none exists, and each
 * frame passes its value through updateGestureAnimation into progress and asks for a redraw.
 * onDraw turns progress into the arrow's height and opacity. stopGestureAnimation cancels and
 * forgets the animator, so the next attach starts a new one.
 */
package com.homework.fastad.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

/**
 * The slide-up hint of a splash: an arrow that moves up from the bottom of the view while it fades
 * in and out, from the time the view is shown until the splash closes.
 */
class SlideGestureAnimationView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f * context.resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = 0xFFFFFFFF.toInt()
    }
    private val arrow = Path()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The null check keeps a second attach from starting a second animator while one is
        // running.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1200L
                repeatCount = ValueAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { updateGestureAnimation(this@SlideGestureAnimationView, it) }
                start()
            }
        }
    }

    fun stopGestureAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each arm reaches a quarter of the width sideways and the same distance down, so the
        // arrow spans half the width.
        val half = width / 4f
        // The tip moves from 70% of the height at progress 0 up to 20% at progress 1; in a 400 px
        // high view that is 280 to 80.
        val top = height * (0.7f - 0.5f * progress)
        arrow.reset()
        arrow.moveTo(width / 2f - half, top + half)
        arrow.lineTo(width / 2f, top)
        arrow.lineTo(width / 2f + half, top + half)
        // Opacity is 0 at both ends and 255 at progress 0.5, so the jump back to the bottom on
        // each repeat is not seen; progress 0.25 gives 127.
        paint.alpha = (255 * (1f - Math.abs(2f * progress - 1f))).toInt()
        canvas.drawPath(arrow, paint)
    }

    override fun onDetachedFromWindow() {
        stopGestureAnimation()
        super.onDetachedFromWindow()
    }

    companion object {
        @JvmStatic
        fun updateGestureAnimation(view: SlideGestureAnimationView, animator: ValueAnimator) {
            view.progress = animator.animatedValue as Float
            view.invalidate()
        }
    }
}
