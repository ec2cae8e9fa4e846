/*
 * Scales a ConstraintLayout uniformly on each animation frame by copying the animated value into
 * both scaleX and scaleY, unless a Robust patch handles the call.
 */
package handwriting.share

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.meituan.robust.PatchProxy

class ScaleAnimatorUpdateListener(val target: ConstraintLayout) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Robust hot-patch hook: the body below runs only when no patch handles the call
        if (!PatchProxy.proxy(
                arrayOf<Any?>(target, animation), null, ResultActionListener.changeQuickRedirect, true, 4886,
                arrayOf<Class<*>>(ConstraintLayout::class.java, ValueAnimator::class.java), Void.TYPE
            ).isSupported
        ) {
            // Non-Float values, such as those from an int animator, leave the scale unchanged. A
            // value of 0.5f shrinks the layout to half its size about its pivot.
            if (animation.animatedValue is Float) {
                target.scaleX = animation.animatedValue as Float
                target.scaleY = animation.animatedValue as Float
            }
        }
    }

}
