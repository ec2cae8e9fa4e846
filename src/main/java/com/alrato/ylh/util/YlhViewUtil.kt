package com.alrato.ylh.util

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Finds the YLH SDK's own ad view (a frame of the SDK's plugin classes) inside the app's ad
 * container, so that the degrade path can reach into it.
 */
object YlhViewUtil {
    private const val SDK_PLUGIN_PREFIX = "com.qq.e.comm.plugin."

    /** Depth first; null when the container holds no SDK view. */
    @JvmStatic
    fun findAdView(view: View?): FrameLayout? {
        if (view == null) return null
        if (view is FrameLayout && view.javaClass.name.startsWith(SDK_PLUGIN_PREFIX)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findAdView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
