/*
 * A RecyclerView that lets horizontal drags win over its parent: while a move goes at least as far
 * sideways as up or down, it asks the parent not to intercept, and it hands control back when the
 * move turns mostly vertical or the gesture ends.
 */
package com.dradenor.parent.activity.photograph.jgw.subjects

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * 横向滑动为主时禁止父布局拦截触摸事件
 */
class PhotographSubjectRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Screen position of the previous ACTION_MOVE, the baseline each new move's dx and dy are
     * measured from; raw coordinates keep this steady while the list scrolls under the finger.
     */
    private var lastX: Int = 0
    private var lastY: Int = 0
    /**
     * Found on the first move and kept after that, so later moves skip the lookup.
     */
    private var mParent: ViewParent? = null

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> mParent?.requestDisallowInterceptTouchEvent(
                false
            )

            MotionEvent.ACTION_MOVE -> {
                val dx = abs(x - lastX)
                val dy = abs(y - lastY)
                if (mParent == null) {
                    mParent = parent as? ViewGroup
                }
                // Ties count as horizontal: dx=5, dy=5 still blocks the parent, while dx=3, dy=8
                // lets it intercept again.
                if (dx >= dy) {
                    mParent?.requestDisallowInterceptTouchEvent(true)
                } else {
                    mParent?.requestDisallowInterceptTouchEvent(false)
                }
                lastX = x
                lastY = y
            }

            else -> {}
        }
        // The event is always passed on, so the list still scrolls itself; only the parent's
        // interception is steered.
        return super.dispatchTouchEvent(event)
    }

}
