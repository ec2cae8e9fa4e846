/*
 * A RecyclerView that decides on each finger move whether its parent may take over the gesture.
 * dispatchTouchEvent compares horizontal and vertical travel since the last move. Mostly sideways
 * motion asks the parent not to intercept, so the list keeps the swipe; mostly vertical motion
 * lets the parent intercept. Lifting or cancelling releases the parent again. The cached parent
 * and the last raw coordinates are the only state kept between events.
 */
package com.dradenor.parent.activity.photograph.interest

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.math.abs

class PhotographInterestRecyclerView @JvmOverloads constructor(context: Context,
                                     attrs: AttributeSet? = null,
                                     defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * The parent is found lazily on the first move; it stays null, and is looked up again on later
     * moves, while the parent is not a ViewGroup.
     */
    private var mParent: ViewParent? = null
    private var lastX = 0
    private var lastY = 0

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(ev), this, changeQuickRedirect, false, 21816,
                arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.java)
        if (result.isSupported)
            return result.result as Boolean
        // Raw screen coordinates are used, so the deltas are not shifted by this view moving
        // during the scroll.
        val curX = ev.rawX.toInt()
        val curY = ev.rawY.toInt()
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                // 计算手指移动了多少
                val deltaX = abs(curX - lastX)
                val deltaY = abs(curY - lastY)
                if (mParent == null) {
                    mParent = parent as? ViewGroup
                }
                // Ties count as horizontal: moving 10 px right and 4 px down, or not moving at
                // all, keeps the parent from intercepting.
                if (deltaX >= deltaY) {
                    // 禁止父类拦截
                    mParent?.requestDisallowInterceptTouchEvent(true)
                } else {
                    mParent?.requestDisallowInterceptTouchEvent(false)
                }
                // The position is stored only on MOVE, so each delta measures the travel since the
                // previous move event.
                lastX = curX
                lastY = curY
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // Interception is handed back so that the parent's next gesture is not left
                // blocked.
                mParent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The event always goes on to RecyclerView's own handling; the parent request only changes
        // what the parent may intercept.
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
