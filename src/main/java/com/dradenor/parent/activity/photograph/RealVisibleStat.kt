/*
 * Treats a view as really visible when it is VISIBLE and its on-screen rect reaches into the band
 * between the fragment's TOP and BOTTOM.
 */
package com.dradenor.parent.activity.photograph

import android.graphics.Rect
import android.view.View

object RealVisibleStat {

    fun isRealVisible(view: View): Boolean {
        if (view.visibility != View.VISIBLE) {
            return false
        }
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // With TOP 100 and BOTTOM 900, a rect from 950 to 1200 gives false, while one from 50 to
        // 300 gives true.
        return if ((rect.top >= PhotographNewFragment.BOTTOM || rect.top <= PhotographNewFragment.TOP)
            && (rect.bottom >= PhotographNewFragment.BOTTOM || rect.bottom <= PhotographNewFragment.TOP)) {
            false
        } else true
    }
}
