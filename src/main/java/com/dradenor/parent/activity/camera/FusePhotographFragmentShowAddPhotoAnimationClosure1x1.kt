/*
 * Animator listener that removes the animated image from its preview when the animation ends, then
 * calls onAnimFinish.
 */
package com.dradenor.parent.activity.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import android.widget.ImageView

class FusePhotographFragmentShowAddPhotoAnimationClosure1x1(private val preview: ViewGroup, private val imageView: ImageView, private val onAnimFinish: () -> Unit) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // The removal is posted, so onAnimFinish runs before the view actually leaves the
                // preview.
                preview.post { preview.removeView(imageView) }
                onAnimFinish()
        }
}
