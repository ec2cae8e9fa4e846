package com.dradenor.parent.activity.practice.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.dradenor.parent.widget.SecureLottieAnimationView
import app.prefs.GuideViewHelper
import com.meituan.robust.ChangeQuickRedirect

internal class LottieAnimationEndListener(
    private val view: SecureLottieAnimationView,
) : AnimatorListenerAdapter() {

    /**
     * Cancel and end both post the replay, so the view is handled the same however playback
     * stops.
     */
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        view.post { GuideViewHelper.playAnimation(view) }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Posting defers the work until the animator callback has returned.
        view.post { GuideViewHelper.playAnimation(view) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
