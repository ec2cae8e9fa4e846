/*
 * After the hide animation finishes, makes the fragment's blur view and preview overlay invisible.
 * Start, cancel and repeat do nothing, so a cancelled animation leaves both views unchanged.
 */
package com.dradenor.parent.activity.camera

import android.animation.Animator
import android.view.View

class HideViewsAnimatorListener(@JvmField val fragment: FusePhotographFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        fragment.blurView?.visibility = View.INVISIBLE
        fragment.previewOverlay?.visibility = View.INVISIBLE
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
