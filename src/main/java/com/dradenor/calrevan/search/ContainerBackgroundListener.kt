/*
 * Sets the page's artificial container background once an animation ends.
 */
package com.dradenor.calrevan.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * 动画结束后设置人工容器的背景。
 */
class ContainerBackgroundListener(
    private val page: FuseResultPage,
    private val context: Context,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The drawable comes from a numeric resource id through the given context; a null
        // container is skipped.
        page.mArtificialContainer?.background = ContextCompat.getDrawable(context, 2131100395)
    }
}
