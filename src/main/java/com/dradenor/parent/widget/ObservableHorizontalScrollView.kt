package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 具有滚动事件监听的
 */
class ObservableHorizontalScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : HorizontalScrollView(context, attrs, defStyleAttr) {
    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    private var mScrollChangeListener: OnScrollChangeListener? = null

    /**
     * Called when the scroll position of this view changes. Subclasses should use
     * this method to respond to changes in the scroll position.
     *
     * @param l The new horizontal scroll position, in pixels
     * @param t The new vertical scroll position, in pixels
     * @param oldl The previous horizontal scroll position, in pixels
     * @param oldt The previous vertical scroll position, in pixels
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (PatchProxy.proxy(arrayOf(l, t, oldl, oldt), this, changeQuickRedirect, false, 32455, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after the superclass has updated the scroll position, so the listener reads the
        // new position; the listener gets no positions.
        mScrollChangeListener?.onScrollChanged()
    }

    fun setOnScrollChangeListener(onScrollChangeListener: OnScrollChangeListener) {
        if (PatchProxy.proxy(arrayOf(onScrollChangeListener), this, changeQuickRedirect, false, 32454, arrayOf(OnScrollChangeListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // Any earlier listener is dropped.
        mScrollChangeListener = onScrollChangeListener
    }

    interface OnScrollChangeListener {
        fun onScrollChanged()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
