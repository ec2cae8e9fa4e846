/*
 * Animates a panel's bottom margin from 0 to minus the activity's marginPx as the animation
 * advances, reassigning the params each frame so the panel is laid out again.
 */
package com.dradenor.calrevan.share

import android.animation.ValueAnimator
import android.view.ViewGroup

class BottomSlideInUpdater(
    private val layoutParams: ViewGroup.MarginLayoutParams,
    private val activity: DayFirstAutoShareActivity
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue: Float = animation.animatedFraction
        // For example, a marginPx of 300 at fraction 0.5 gives a margin of -150.
        layoutParams.bottomMargin = (-activity.marginPx * animatedValue).toInt()
        activity.panelView.layoutParams = layoutParams
    }
}
