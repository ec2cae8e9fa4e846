/*
 * Rotates ViewPager pages around the Y axis for a cube-like turn when transformMode is 0, and
 * otherwise resets the rotation. A page leaving to the left pivots on its right edge and one
 * coming in from the right pivots on its left edge, each turning at most 20 degrees.
 */
package com.dradenor.parent.widget

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager 3D立方体翻转
 */
class CustomCubeTransformer : ViewPager.PageTransformer {

    /**
     * 翻转模式
     * 0:3D翻转
     * 1:不翻转(默认)
     */
    @JvmField
    var transformMode: Int = 1

    override fun transformPage(view: View, position: Float) {
        when (transformMode) {
            0 -> {
                when {
                    // [-Infinity,-1)
                    position < -1 -> {
                        // This page is way off-screen to the left.
                    }
                    // [-1,0)
                    position < 0 -> {
                        // 以右边缘为轴旋转
                        view.pivotX = view.measuredWidth.toFloat()
                        view.pivotY = view.measuredHeight.toFloat() / 2
                        // Rotation scales with position, e.g. position -0.5 gives -10 degrees.
                        view.rotationY = 20 * position
                    }
                    // [0,1]
                    position <= 1 ->
                    {
                        // 以左边缘为轴旋转
                        view.pivotX = 0f
                        view.pivotY = view.measuredHeight.toFloat() / 2
                        view.rotationY = 20 * position // 20*[0,1]

                    }
                }
            }
            1 -> {
                // Resets what a mode 0 pass may have left, so switching modes leaves pages flat.
                view.pivotX = 0f
                view.rotationY = 0f
            }
        }
    }
}
