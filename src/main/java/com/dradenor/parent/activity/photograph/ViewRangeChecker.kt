/*
 * Decides whether a view lies at least partly in the band between the title bar and the bottom of
 * the content area, using heights held on PhotographNewFragment.
 */
package com.dradenor.parent.activity.photograph

import android.graphics.Rect
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ViewRangeChecker {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun isInVisibleRange(view: View): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 21685, arrayOf<Class<*>>(View::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) return result.result as Boolean
        // A view that isn't VISIBLE returns false without measuring anything.
        if (view.visibility != View.VISIBLE) return false
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // One edge must fall strictly inside the band. With titleBarHeight 100 and contentHeight
        // 1000, a span from 50 to 150 passes on its bottom edge, while 50 to 1200 fails.
        return rect.let { r ->
            (r.top < PhotographNewFragment.contentHeight && r.top > PhotographNewFragment.titleBarHeight) || (r.bottom < PhotographNewFragment.contentHeight && r.bottom > PhotographNewFragment.titleBarHeight)
        }
    }

}
