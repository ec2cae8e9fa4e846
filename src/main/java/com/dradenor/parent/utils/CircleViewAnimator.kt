/*
 * Animates a row of circle views kept in a list whose last entry is the one animated in. With one
 * to three views it just snaps that last view into its slot. With more, it fades out one older
 * circle, slides the middle ones one slot left and grows the last one in, and it removes the faded
 * view when its fade ends. The running animators are kept in this singleton's fields so onDestroy
 * can cancel them, so only one row's step is tracked at a time.
 */
package com.dradenor.parent.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.widget.CircleView
import java.util.ArrayList
import java.util.LinkedList

object CircleViewAnimator {
    @JvmStatic
    fun playCircleAnimation(viewGroup: ViewGroup, viewCaches: LinkedList<CircleView>, scrollSize: Float, scrollOffset: Int) {
        // Returns early when PatchProxy reports support; static entry points pass a null instance
        // and true for the static flag.
        if (PatchProxy.proxy(arrayOf<Any?>(viewGroup, viewCaches, scrollSize, scrollOffset), null, changeQuickRedirect, true, 29791, arrayOf<Class<*>?>(ViewGroup::class.java, LinkedList::class.java, java.lang.Float.TYPE, Integer.TYPE), Void.TYPE).isSupported) return
        // This only forgets the previous step's shift animators without cancelling them, so call
        // onDestroy first if they must stop.
        animators.clear()
        // size at call time, used again when the fade-out ends
        val cacheSize = viewCaches.size
        // Counts 1 to 3 snap the last circle into place with duration 0; e.g. scrollOffset 4,
        // scrollSize 50f and two views move translationX to -50 × (4 - 2) = -100 and alpha to 1.
        // Any other count, 0 included, takes the animated branch.
        when (cacheSize) {
            1 -> run {
                val vt0 = PropertyValuesHolder.ofFloat("translationX", 0.toFloat(), -scrollSize * (scrollOffset - 1))
                val va0 = PropertyValuesHolder.ofFloat("alpha", 0.toFloat(), 1.toFloat())
                val firstAni = ObjectAnimator.ofPropertyValuesHolder(viewCaches[0], vt0, va0)
                firstAni.duration = 0
                firstAni.start()
                return
            }
            2 -> run {
                val vt10 = PropertyValuesHolder.ofFloat("translationX", 0.toFloat(), -scrollSize * (scrollOffset - 2))
                val va10 = PropertyValuesHolder.ofFloat("alpha", 0.toFloat(), 1.toFloat())
                val firstAni = ObjectAnimator.ofPropertyValuesHolder(viewCaches[1], vt10, va10)
                firstAni.duration = 0
                firstAni.start()
                return
            }
            3 -> run {
                val vt10 = PropertyValuesHolder.ofFloat("translationX", 0.toFloat(), -scrollSize * (scrollOffset - 3))
                val va10 = PropertyValuesHolder.ofFloat("alpha", 0.toFloat(), 1.toFloat())
                val firstAni = ObjectAnimator.ofPropertyValuesHolder(viewCaches[2], vt10, va10)
                firstAni.duration = 0
                firstAni.start()
                return
            }
            else -> {
                val vt1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f)
                val vt2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
                val vt6 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f)
                // The faded circle sits scrollOffset + 1 places from the end, so the list must
                // hold more than scrollOffset views; e.g. 6 views with scrollOffset 2 fade index
                // 3. Its shrink and fade run from 0 to 560ms.
                lastAnimator = ObjectAnimator.ofPropertyValuesHolder(viewCaches[viewCaches.size - scrollOffset - 1], vt1, vt2, vt6)
                lastAnimator?.let {
                    it.interpolator = BezierInterpolator(0.42f, 1.0f)
                    it.duration = 560
                    it.addListener(object : AnimatorListenerAdapter() {
                        var changeQuickRedirect: ChangeQuickRedirect? = null
                        override fun onAnimationEnd(animation: Animator) {
                            if (PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 29794, arrayOf<Class<*>?>(Animator::class.java), Void.TYPE).isSupported) {
                                return
                            }
                            super.onAnimationEnd(animation)
                            // The index comes from the call-time size and is clamped to 0 when
                            // negative. The view at it leaves viewGroup while the list drops its
                            // head, and the size check skips both if the list has since shrunk.
                            val remove = if (cacheSize - scrollOffset - 1 >= 0) cacheSize - scrollOffset - 1 else 0
                            if (viewCaches.size > remove) {
                                val childView = viewCaches[remove]
                                viewGroup.removeView(childView)
                                viewCaches.removeFirst()
                            }
                        }
                    })
                    it.start()
                }
                // Indices 1 through size - 2 each slide one scrollSize further left, from
                // -(scrollOffset - i - 1) to -(scrollOffset - i) slots, between 320 and 720ms;
                // e.g. i = 1, scrollOffset 4 and scrollSize 50f go from -100 to -150.
                for (i in 1 until viewCaches.size - 1) {
                    val vt4 = PropertyValuesHolder.ofFloat("translationX", (scrollOffset - i - 1) * -1.0f * scrollSize.toFloat(), (scrollOffset - i) * -1.0f * scrollSize.toFloat())
                    val ani3 = ObjectAnimator.ofPropertyValuesHolder(viewCaches[i], vt4)
                    ani3.interpolator = BezierInterpolator(0.00f, 0.58f)
                    ani3.duration = 400
                    ani3.startDelay = 320
                    ani3.start()
                    animators.add(ani3)
                }
                // The last circle slides in from two slots left while growing from zero over 0 to
                // 400ms. It fades in only from 680 to 1240ms, because its alpha animator carries
                // its own delay inside the set.
                val vt3 = PropertyValuesHolder.ofFloat("translationX", -2.0f * scrollSize, 0.0f)
                val vt21 = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f)
                val vt22 = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
                val ani1 = ObjectAnimator.ofPropertyValuesHolder(viewCaches[viewCaches.size - 1], vt3, vt21, vt22)
                ani1.interpolator = BezierInterpolator(0.00f, 0.58f)
                ani1.duration = 400
                val vt = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
                val ani2 = ObjectAnimator.ofPropertyValuesHolder(viewCaches[viewCaches.size - 1], vt)
                ani2.interpolator = BezierInterpolator(0.00f, 0.58f)
                ani2.duration = 560
                ani2.startDelay = 680
                animatorSet = AnimatorSet().apply {
                    this.play(ani1).with(ani2)
                    this.start()
                }
            }
        }
    }

    /**
     * Stops the step that is running (the fade-out, the shifts and the newest circle's entry), e.g.
     * before a banner starts its row again.
     */
    @JvmStatic
    fun onDestroy() {
        lastAnimator?.cancel()
        lastAnimator = null
        animators.forEach { it.cancel() }
        animators.clear()
        animatorSet?.cancel()
        animatorSet = null
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * These three fields hold the current step's fade-out, shifts and entry. Only the animated
     * branch replaces lastAnimator and animatorSet, and onDestroy cancels and empties all three.
     */
    @JvmField
    var lastAnimator: ObjectAnimator? = null
    @JvmField
    val animators: ArrayList<ObjectAnimator> = ArrayList()
    @JvmField
    var animatorSet: AnimatorSet? = null
}
