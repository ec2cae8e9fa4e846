/*
 * Makes the page's second artificial layer visible as soon as the animation starts, so it shows
 * for the whole animation.
 */
package com.dradenor.calrevan.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 动画开始时显示第二层人工视图。
 */
class LayerTwoShowListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        page.mArtificialLayerTwo?.visibility = View.VISIBLE
    }
}
