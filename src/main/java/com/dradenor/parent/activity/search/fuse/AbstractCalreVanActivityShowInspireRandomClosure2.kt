/*
 * Listens to an animator and, 120 ms after the animation ends, dismisses the dialog and calls the
 * activity's showToast.
 */
package com.dradenor.parent.activity.search.fuse

import android.animation.Animator
import android.app.Dialog

class AbstractCalreVanActivityShowInspireRandomClosure2 internal constructor(private val activity: AbstractCalreVanActivity, private val dialog: Dialog) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        val AnimationDuration = 120L
        activity.mRootView.postDelayed({
            // Rechecked after the delay because the activity may finish, or the dialog close,
            // during the wait. Exceptions from dismiss or showToast are swallowed.
            if (!activity.isFinishing && dialog.isShowing) {
                try {
                    dialog.dismiss()
                    activity.showToast()
                } catch (e: Exception) {
                }
            }
        }, AnimationDuration)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
