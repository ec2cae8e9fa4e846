/*
 * Sets a view's top margin only when its layout params are RelativeLayout.LayoutParams; null
 * views, missing params and other param types are left unchanged.
 */
package com.dradenor.camera.util

import android.view.View
import android.widget.RelativeLayout
import kotlin.jvm.JvmStatic

/**
 * @desc 统一处理view的LayoutParams
 */
object LayoutParamProcessor {

    @JvmStatic
    fun resetViewTopMargin(view: View?, topMarginValue: Int) {
        try {
            if (view == null || view.layoutParams == null) {
                return
            }
            if (view.layoutParams is RelativeLayout.LayoutParams) {
                val params = view.layoutParams as RelativeLayout.LayoutParams
                // The params object is edited in place without requestLayout.
                params.topMargin = topMarginValue
            }
        } catch (ignore: Exception) {
        }
    }


}
