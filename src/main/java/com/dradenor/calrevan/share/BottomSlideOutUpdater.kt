/*
 * Animates the panel's bottom margin from minus the activity's marginPx back to 0, the reverse of
 * BottomSlideInUpdater, reassigning the params each frame.
 */
package com.dradenor.calrevan.share

import android.animation.ValueAnimator
import android.view.ViewGroup

class BottomSlideOutUpdater(
    private val layoutParams: ViewGroup.MarginLayoutParams,
    private val activity: DayFirstAutoShareActivity
) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue: Float = animation.animatedFraction
        // A marginPx of 300 gives -225 at fraction 0.25 and 0 at fraction 1.
        layoutParams.bottomMargin = (-activity.marginPx * (1 - animatedValue)).toInt()
        activity.panelView.layoutParams = layoutParams
    }
}
