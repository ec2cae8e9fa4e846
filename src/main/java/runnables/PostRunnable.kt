package runnables

import android.animation.ValueAnimator
import android.view.View
import apisplash.AdBannerHolder

/**
 * Posted on an API splash's click area once it is laid out; [kind] picks the case. Kind 1 starts
 * the carousel hint: [first] and [next] pulse in scale without end, and the two animators are kept
 * on the holder so its release stops them.
 */
class PostRunnable(
    private val holder: AdBannerHolder,
    private val first: View?,
    private val next: View?,
    private val host: View,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (holder.destroyed.get() || kind != 1) return
        holder.pendingPost = null
        val scaleX = pulse { value ->
            first?.scaleX = value
            next?.scaleX = value
        }
        val scaleY = pulse { value ->
            first?.scaleY = value
            next?.scaleY = value
        }
        holder.animators = Pair(scaleX, scaleY)
        scaleX.start()
        scaleY.start()
    }

    private fun pulse(apply: (Float) -> Unit): ValueAnimator =
        ValueAnimator.ofFloat(1f, 1.1f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { apply(it.animatedValue as Float) }
        }
}
