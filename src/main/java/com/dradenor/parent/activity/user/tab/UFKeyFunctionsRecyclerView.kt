/*
 * Makes the key-function list keep horizontal drags from its parent while letting vertical ones
 * through. It watches raw touch coordinates in dispatchTouchEvent, compares each move with the
 * last one, and toggles the parent's permission to intercept. Up and cancel always hand control
 * back, and every event still reaches RecyclerView's own handling.
 */
package com.dradenor.parent.activity.user.tab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UFKeyFunctionsRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    /**
     * Cached on the first move, so later moves do not repeat the cast.
     */
    private var mParent: ViewParent? = null
    private var lastX = 0
    private var lastY = 0

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val result = PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 25900,
            arrayOf(MotionEvent::class.java), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean

        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                mParent?.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw screen coordinates are used, so the deltas ignore this view's own scrolling.
                val deltaX = Math.abs(x - lastX).toFloat()
                val deltaY = Math.abs(y - lastY).toFloat()
                if (mParent == null) {
                    mParent = parent as ViewGroup
                }
                // Keep horizontal drags inside this list
                if (deltaX >= deltaY) {
                    mParent?.requestDisallowInterceptTouchEvent(true)
                } else {
                    mParent?.requestDisallowInterceptTouchEvent(false)
                }
                // Updated only on moves, so the first move of a gesture is measured from the last
                // point of the previous one.
                lastX = x
                lastY = y
            }
        }
        // The parent flag is set before super runs, so this event already carries the new
        // intercept setting.
        return super.dispatchTouchEvent(event)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
