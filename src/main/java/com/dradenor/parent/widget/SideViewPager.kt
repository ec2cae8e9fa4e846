/*
 * A SecureViewPager that reports horizontal swipes past either end of its pages.
 * dispatchTouchEvent records where each gesture starts, and onTouchEvent compares that point with
 * the release point. It invokes onRightBorderSlide or onLeftBorderSlide before handing the event
 * to the base pager, so paging itself behaves as usual.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.baidu.homework.common.ui.widget.SecureViewPager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class SideViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SecureViewPager(context, attrs) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var startX: Float = 0f
    var onLeftBorderSlide: (() -> Unit)? = null
    var onRightBorderSlide: (() -> Unit)? = null

    /**
     * This is the travel in pixels that a swipe must strictly exceed before a border callback
     * fires.
     */
    var criticalValue = 200

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(ev), this, changeQuickRedirect, false, 32553, arrayOf<Class<*>>(MotionEvent::class.java), java.lang.Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The start point is recorded here because every event passes through dispatchTouchEvent,
        // even when the pager's own onTouchEvent only starts receiving events after it intercepts.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            startX = ev.x
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(ev), this, changeQuickRedirect, false, 32554, arrayOf<Class<*>>(MotionEvent::class.java), java.lang.Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (ev?.action == MotionEvent.ACTION_UP) {
            /**
             * 如果X轴位移大于最小距离，且当前为最后一页
             * 则回调右边界滑动
             */
            if (startX - ev.x > criticalValue && currentItem == (adapter?.count ?: 0) - 1) {
                onRightBorderSlide?.invoke()
            }

            // Example with criticalValue 200: a press at x=100 released at x=350 on page 0 gives
            // 250, which exceeds 200, so onLeftBorderSlide fires. A 150-pixel swipe does not fire
            // it, and neither does a swipe on any later page.
            if (ev.x - startX > criticalValue && currentItem == 0) {
                onLeftBorderSlide?.invoke()
            }
        }
        return super.onTouchEvent(ev)
    }
}
