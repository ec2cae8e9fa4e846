/*
 * Dims the children of a RelativeLayout while it is pressed and restores them when it is released,
 * skipping any views registered as exceptions. setPressed passes the press state to
 * changeChildAlpha, which walks the current children and sets each one not in mExcludeViews to 0.6
 * or 1. addExcludeChild fills that list, creating it on first use. A view must be registered
 * before the press for the exclusion to take effect.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedList

/**
 * Description: 当layout按下时，子控件都设置子透明度
 */
class StateRelativeLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attr, defStyle) {

    /*
     * 例外列表。这里定义的view在按下时，透明度不受影响
     */
    private var mExcludeViews: MutableList<View>? = null

    /**
     * Description:设置按压状态时，把子控件的透明度都设置为alpha
     */
    override fun setPressed(pressed: Boolean) {
        // When PatchProxy reports the call as handled, the method returns here and neither the
        // press state nor any child alpha changes.
        if (PatchProxy.proxy(arrayOf<Any>(pressed), this, changeQuickRedirect, false, 32566, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.setPressed(pressed)
        // Release sets every non-excluded child back to fully opaque, whatever alpha it had before
        // the press.
        changeChildAlpha(if (pressed) 0.6f else 1f)
    }

    /**
     * Description:把子控件的透明度都设置为alpha
     */
    private fun changeChildAlpha(alpha: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(alpha), this, changeQuickRedirect, false, 32567, arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only children attached at this moment are changed; a child added during a press keeps
        // its own alpha until the next press change.
        val childCount = childCount
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            // If nothing was ever excluded, the list is still null and every child gets the alpha.
            if (mExcludeViews != null) {
                if (mExcludeViews!!.contains(view)) {
                    continue
                }
            }

            getChildAt(i).alpha = alpha
        }
    }

    /**
     * Description:加入不需要变透明度的view
     */
    fun addExcludeChild(child: View) {
        if (PatchProxy.proxy(arrayOf<Any>(child), this, changeQuickRedirect, false, 32568, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Adding the same view twice stores it twice, which does no harm because contains only
        // checks for presence.
        if (mExcludeViews == null) {
            mExcludeViews = LinkedList()
        }
        mExcludeViews?.add(child)
    }

    /**
     * Static hook passed to every PatchProxy call in this class, so one value is shared by all
     * instances.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
