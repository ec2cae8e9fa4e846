/*
 * Animates a view's height with an integer ValueAnimator: each frame passes the value to an
 * optional callback, writes it into the view's layout params and reapplies them. ofHeight returns
 * the animator unstarted.
 */
package com.dradenor.parent.widget.recycleritemanim

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

object LayoutAnimator {

    interface AnimatedValueCallBack {
        fun valueCallBack(animatedValue: Int)
    }

    class LayoutHeightUpdateListener(private var mView: View, private var callBack: AnimatedValueCallBack?) : ValueAnimator.AnimatorUpdateListener {

        /**
         * Fetched once at construction, so every frame mutates this same params object.
         */
        var lp: ViewGroup.LayoutParams? = mView.getLayoutParams()

        override fun onAnimationUpdate(animation: ValueAnimator?) {
            if (animation == null) return
            // Cast holds because ofHeight builds the animator with ofInt.
            val value = animation.getAnimatedValue() as Int
            callBack?.valueCallBack(value)
            lp?.let {
                it.height = value
            }
            // Reassigning the params makes the view lay out again at the new height.
            mView.layoutParams = lp
        }
    }

    fun ofHeight(view: View, start: Int, end: Int, back: AnimatedValueCallBack? = null): Animator {
        val animator = ValueAnimator.ofInt(start, end).apply {
            // Duration comes from the shared helper, not from the arguments.
            duration = ExpandableViewHoldersUtil.getAnimalDuration()
            addUpdateListener(LayoutHeightUpdateListener(view, back))
        }
        return animator
    }
}
