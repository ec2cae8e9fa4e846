/*
 * Ends a shake by rotating the view back to 0 degrees over 50 ms once the running animation
 * finishes.
 */
package com.dradenor.parent.activity.passport

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class UserPhoneBindActivityShakeViewClosure internal constructor(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Cleared first so that the end of the reset animation does not call this listener again.
        view.animate().setListener(null)
        view.animate().rotation(0F).setDuration(50).start()
    }
}
