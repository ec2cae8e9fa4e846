package splashrender

import android.animation.ValueAnimator
import android.view.View
import app.splash.SplashAdController

/**
 * The KS splash's fallback "slide down" hint, posted on the hand view so that it runs once the
 * view is laid out: the hand slides down by its own height while the two rings under it grow and
 * fade, the second half a beat later, over and over. The animators stay on the controller, whose
 * release stops them.
 */
internal class SlideHandAnimation(
    private val controller: SplashAdController,
    private val ring1: View?,
    private val ring2: View?,
    private val hand: View
) : Runnable {
    override fun run() {
        if (controller.released.get()) return
        val first = pulse(ring1, 0L).apply {
            addUpdateListener { hand.translationY = hand.height * it.animatedFraction }
        }
        val second = pulse(ring2, 500L)
        controller.animators = Triple(hand, first, second)
        first.start()
        second.start()
    }

    private fun pulse(ring: View?, delay: Long): ValueAnimator =
        ValueAnimator.ofFloat(1f, 1.6f).apply {
            duration = 1000L
            startDelay = delay
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val scale = it.animatedValue as Float
                ring?.scaleX = scale
                ring?.scaleY = scale
                ring?.alpha = 1f - it.animatedFraction
            }
        }
}
