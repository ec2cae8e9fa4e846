/*
 * Forwards each animation frame to a target picked by kind. Kind 0 sets a result page layer's
 * alpha, kind 1 fades a photograph fragment's blur and preview overlay, and any other kind goes to
 * a slide gesture view.
 */
package com.dradenor.calrevan.search

import android.animation.ValueAnimator
import com.homework.fastad.common.view.SlideGestureAnimationView
import com.dradenor.parent.activity.camera.FusePhotographFragment

/**
 * 构造这个类来监听动画值来实时修改绑定的 view 属性
 */
class FuseAnimationUpdateListener(val target: Any?, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> FuseResultPage.updateLayerTwoAlpha(target as FuseResultPage, animation)
            1 -> {
                val fragment = target as FusePhotographFragment
                // 动画值范围按 0~1000 换算为透明度
                val alpha = animation.animatedValue as Float / 1000
                // An animated value of 500 gives alpha 0.5 on both views, and a null view is
                // skipped.
                fragment.blurView?.alpha = alpha
                fragment.previewOverlay?.alpha = alpha
            }
            else -> SlideGestureAnimationView.updateGestureAnimation(target as SlideGestureAnimationView, animation)
        }
    }

}
