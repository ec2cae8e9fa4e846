/*
 * Sets the activity's panel to GONE when an attached animation ends, so the panel no longer takes
 * layout space.
 */
package com.dradenor.calrevan.share

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideViewOnEndListener(private val activity: DayFirstAutoShareActivity) :
    AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // 隐藏view
        activity.panelView.visibility = View.GONE
    }
}
