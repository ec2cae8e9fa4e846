/*
 * Shapes an animation into a trapezoid: for example, 0.1 gives 0.4, 0.5 gives 1 and 0.9 gives 0.4.
 */
package com.dradenor.camera.view

import android.view.animation.Interpolator

/**
 * 前1/4线性升至1，中间保持1，后1/4线性降至0
 */
internal class BlurInterpolator : Interpolator {
    override fun getInterpolation(x: Float): Float {
        return if (x < 0.25) x * 4 else if (x > 0.75) 4 * (1 - x) else 1f
    }
}
