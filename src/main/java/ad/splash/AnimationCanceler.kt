/*
 * Stops the entrance animation at any stage. Removing the pending starter keeps it from running
 * later, and cancelling the stored set stops one that has already started. The animations on each
 * listed view are then cancelled and cleared.
 */
package ad.splash

import android.animation.AnimatorSet
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 取消入场动画：先移除 [view] 上待执行的 [runnable]，
 * 取消已生成的 [AnimatorSet]，再逐一取消 [views] 中每个控件的动画并清除残留动画。
 */
class AnimationCanceler(
    private val view: View,
    private val runnable: DelayedAnimationStarter,
    private val animatorHolder: Ref.ObjectRef<AnimatorSet?>,
    private val views: ArrayList<*>
) : () -> Unit {
    override fun invoke() {
        view.removeCallbacks(runnable)
        animatorHolder.element?.cancel()
        views.forEach { item ->
            val target = item as View
            target.animate().cancel()
            target.clearAnimation()
        }
    }
}
