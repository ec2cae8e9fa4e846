package com.dradenor.parent.widget.recycleritemanim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Helpers for animating item views in place.
 */
class ViewHolderAnimator {

    /**
     * Once the animation ends, gives the view the layout size it should keep (e.g. MATCH_PARENT
     * and WRAP_CONTENT after a height animation has set fixed pixels).
     */
    class LayoutParamsAnimatorListener(
        private val view: View,
        private val paramsWidth: Int,
        private val paramsHeight: Int
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            val params = view.layoutParams ?: return
            params.width = paramsWidth
            params.height = paramsHeight
            view.layoutParams = params
        }
    }
}
