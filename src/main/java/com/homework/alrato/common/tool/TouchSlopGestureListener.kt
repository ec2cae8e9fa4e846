/*
 * Reports at most one drag per touch gesture: onDown clears scrolled and stamps downTime, and
 * onScroll, once the pointer moves beyond touchSlop on either axis, hands listener a ClickMotion
 * with copies of both events and both times, then sets scrolled so later scrolls do nothing until
 * the next onDown.
 */
package com.homework.alrato.common.tool

import android.view.GestureDetector
import android.view.MotionEvent
import app.motion.ClickMotion
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

class TouchSlopGestureListener(val touchSlop: Float, val listener: (ClickMotion) -> Any?) : GestureDetector.SimpleOnGestureListener() {
    var scrolled = false // 滑动阈值过大而中断onScroll的判断
    /**
     * Null until the first onDown; ClickMotion receives it unchanged.
     */
    var downTime: Long? = null

    override fun onDown(e: MotionEvent): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 3161, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        scrolled = false
        downTime = System.currentTimeMillis()
        // Returning true keeps the detector delivering the rest of the gesture.
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(e1, e2, distanceX, distanceY), this, changeQuickRedirect, false, 3162, arrayOf<Class<*>>(MotionEvent::class.java, MotionEvent::class.java, java.lang.Float.TYPE, java.lang.Float.TYPE), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }

        var result = false
        // e1 can be null when the detector missed the down event; no drag is reported then.
        if (e1 != null && !scrolled) {
            val dy = abs(e2.y - e1.y)
            val dx = abs(e1.x - e2.x)
            // Example: with touchSlop 24, dx 10 and dy 30 the drag fires because one axis exceeds
            // it.
            if (dy > touchSlop || dx > touchSlop) {
                // 滑动距离超过阈值，触发滑动事件
                val clickMotion = ClickMotion(
                        MotionEvent.obtain(e1),
                        downTime,
                        MotionEvent.obtain(e2),
                        System.currentTimeMillis()
                )
                listener.invoke(clickMotion)
                scrolled = true
                result = true
            }
        }
        return result
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
