package com.dradenor.parent.activity.photograph

import android.graphics.Rect
import android.view.View

/** Whether a view of the photograph page is on screen now (shown and some part of it visible). */
object ViewVisibilityHelper {
    @JvmStatic
    fun isVisibleOnScreen(view: View?): Boolean {
        if (view == null || !view.isShown) {
            return false
        }
        return view.getGlobalVisibleRect(Rect())
    }
}
