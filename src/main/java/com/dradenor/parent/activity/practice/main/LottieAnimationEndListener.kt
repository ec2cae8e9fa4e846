/*
 * Replays a Lottie view's animation after each natural end by posting a new playback to the view.
 * An end that follows a cancel is skipped once, because the cancel flag is set by
 * onAnimationCancel and cleared by the next onAnimationEnd.
 */
package com.dradenor.parent.activity.practice.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.dradenor.parent.widget.SecureLottieAnimationView
import app.prefs.GuideViewHelper
import com.meituan.robust.ChangeQuickRedirect

internal class LottieAnimationEndListener(
    private val view: SecureLottieAnimationView,
) : AnimatorListenerAdapter() {

    private var cancelled = false

    /**
     * Cancel marks playback as stopped, so the end callback that follows does not post the
     * replay.
     */
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (cancelled) {
            cancelled = false
            return
        }
        // Posting defers the replay until after this end callback has returned, instead of
        // starting playback from inside it.
        view.post { GuideViewHelper.playAnimation(view) }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
