/*
 * Null-tolerant helpers that show, hide, check or detach a view. A null view is ignored, or
 * reported as not visible.
 */
package com.dradenor.sdk.player.util

import android.os.Looper
import android.view.View
import android.view.ViewGroup

/*工具类
*/
object ViewUtil {
    /**
     * 显示View
     */
    @JvmStatic
    fun showView(view: View?) {

        if (view != null) {
            // Visibility is written only when it would actually change.
            if (view.visibility == View.GONE || view.visibility == View.INVISIBLE) {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 隐藏View
     */
    @JvmStatic
    fun hideView(view: View?) {
        if (view != null) {
            // Hiding uses GONE, so the view gives up its layout space.
            if (view.visibility == View.VISIBLE || view.visibility == View.INVISIBLE) {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * 隐藏View（保留占位）
     */
    @JvmStatic
    fun invisibleView(view: View?) {
        if (view != null) {
            // INVISIBLE keeps the view's layout space, unlike hideView.
            if (view.visibility != View.INVISIBLE) {
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * 返回指定的View是否显示
     */
    @JvmStatic
    fun isVisibleView(view: View?): Boolean {
        // INVISIBLE and GONE both count as not visible.
        return if (view != null) {
            view.visibility == View.VISIBLE
        } else {
            false
        }
    }

    /**
     * 删除父类Layout中的View
     */
    @JvmStatic
    fun removeParentView(view: View?) {
        if (view == null) return
        // Off the main thread the call does nothing, so the view stays attached.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            val parent = view.parent as ViewGroup?
            parent?.removeView(view)
        }
    }
}
