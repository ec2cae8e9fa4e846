/*
 * Holds the height callback type and a ValueAnimator update listener that turns each animated
 * integer into the target view's layout height, reporting it to an optional HeightListener first.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object HeightAnimations {

    interface HeightListener {
        fun onHeightChanged(height: Int)
    }

    /**
     * ValueAnimator update listener
     */
    class HeightAnimatorListener : ValueAnimator.AnimatorUpdateListener {
        lateinit var target: View
        var listener: HeightListener? = null
        var params: ViewGroup.LayoutParams? = null

        override fun onAnimationUpdate(animation: ValueAnimator) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(animation), this, changeQuickRedirect, false, 32886,
                    arrayOf<Class<*>?>(ValueAnimator::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Each frame's value must be an Int, and target must be set before the first frame.
            // The listener hears the height before it is applied, and reassigning layoutParams
            // makes the view lay out again.
            val desiredHeight = animation.animatedValue as Int
            this.listener?.onHeightChanged(desiredHeight)
            params?.height = desiredHeight
            target.layoutParams = params
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
