/*
 * Finishes the reward animation. On end or cancel, it reports 1 to the closure's callback, if one
 * exists, and hides the Lottie view.
 */
package com.dradenor.parent.activity.photograph

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.baidu.homework.common.utils.ViewUtils

class ReceiveRewardsAnimListener internal constructor(
    private val invoker: PhotographNewFragmentShowReceiveRewardsAnimClosure,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        invoker.callback?.callback(1)
        // Hiding is posted to the view's message queue, so it runs after this listener call
        // returns.
        invoker.lottieAnim.post {
            ViewUtils.hideView(invoker.lottieAnim)
        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        super.onAnimationCancel(animation)
        invoker.callback?.callback(1)
        invoker.lottieAnim.post {
            ViewUtils.hideView(invoker.lottieAnim)
        }
    }
}
