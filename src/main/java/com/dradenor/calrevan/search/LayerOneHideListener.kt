/*
 * Hides the page's first artificial layer with GONE only when the animation ends, so it stays
 * visible while it runs.
 */
package com.dradenor.calrevan.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 动画结束后隐藏第一层人工视图。
 */
class LayerOneHideListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        page.mArtificialLayerOne?.visibility = View.GONE
    }
}
