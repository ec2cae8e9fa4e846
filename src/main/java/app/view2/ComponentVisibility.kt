/*
 * Helpers that show, hide, test and detach Android views. A null view makes each one do nothing or
 * return false.
 */
package app.view2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread

/**
 * 组件显隐工具类
 */
object ComponentVisibility {
    /**
     * 隐藏View
     */
    @JvmStatic
    fun hideView(view: View?) {
        // Only VISIBLE or INVISIBLE views are changed, so an already GONE view gets no extra
        // setVisibility call.
        if (view != null && (view.getVisibility() == View.VISIBLE || view.getVisibility() == View.INVISIBLE)) {
            view.setVisibility(View.GONE)
        }
    }

    /**
     * View是否可见
     */
    @JvmStatic
    fun isViewVisible(view: View?): Boolean {
        return (view != null && view.getVisibility() == View.VISIBLE)
    }

    /**
     * 将view从其父View中移除
     */
    @JvmStatic
    @MainThread
    fun removeFromParent(view: View?) {
        // When called off the main thread, the method returns without detaching anything.
        if (view == null || Looper.myLooper() != Looper.getMainLooper()) {
            return
        }
        val parent: ViewGroup? = view.getParent() as ViewGroup?
        if (parent != null) {
            parent.removeView(view)
        }
    }

    /**
     * 显示View
     */
    @JvmStatic
    fun showView(view: View?) {
        if (view != null && (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE)) {
            view.setVisibility(View.VISIBLE)
        }
    }
}
