/*
 * Routes one ValueAnimator update callback to one of three handlers, picked by the integer type
 * given at construction: 0 goes to CircleProgressView, 1 scales a ConstraintLayout in place, and
 * any other value goes to CylaDexBookCardView. Each branch casts the view to the class it expects,
 * so pairing a type with the wrong view throws ClassCastException on the first frame.
 */
package com.dradenor.calrevan.widget

import android.animation.ValueAnimator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import handwriting.share.ResultActionListener
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.cyladex.widget.CylaDexBookCardView

class AnimatorUpdateDispatcher(val view: View, val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> CircleProgressView.handleAnimationUpdate(view as CircleProgressView, animation)
            1 -> {
                val layout = view as ConstraintLayout
                // Scaling runs only when PatchProxy.proxy reports the call as not supported;
                // otherwise this frame leaves the layout unchanged.
                if (!PatchProxy.proxy(arrayOf(layout, animation), null, ResultActionListener.changeQuickRedirect, true, 4885, arrayOf(ConstraintLayout::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
                    // Scales the layout on both axes by the animated value
                    if (animation.animatedValue is Float) {
                        // A non-Float animated value, such as one from an int animator, skips both
                        // setters.
                        layout.setScaleX(animation.animatedValue as Float)
                        layout.setScaleY(animation.animatedValue as Float)
                    }
                }
            }
            else -> CylaDexBookCardView.applyAlphaAnimation(view as CylaDexBookCardView, animation)
        }
    }
}
