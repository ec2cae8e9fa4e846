/*
 * Turns touches on an otherwise empty view into one catch notification to the registered
 * OnCatchListener. Taps reach the listener through the click listener that each constructor sets,
 * vertical drags past the touch slop reach it through onTouchEvent, and outside click dispatch
 * reaches it through handleClick. setCatchState switches catching and visibility together.
 */
package com.dradenor.calrevan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class CatchEventView :View{
    private var mLastMotionX = 0f
    private var mLastMotionY = 0f
    private var mCatchEvent = true
    private var mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Marks the current gesture as a drag until UP or CANCEL arrives, so a single vertical drag
     * fires the callback at most once.
     */
    private var isCatch = false

    interface OnCatchListener {
        fun onCatch()
    }

    private var mCallBack: OnCatchListener? = null

    companion object {
        /** A tap handed on by a shared click listener (TranslateClickListener kind 5) counts as a catch. */
        @JvmStatic
        fun handleClick(view: CatchEventView, v: View?) {
            view.mCallBack?.onCatch()
        }
    }

    fun setCallBack(callBack: OnCatchListener) {
        mCallBack = callBack
    }

    fun setCatchState(state: Boolean) {
        mCatchEvent = state
        visibility = if (state) View.VISIBLE else View.GONE
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            // The differences are measured from this down point and not from the previous move, so
            // the distance builds up over the gesture. With a 16px slop, a touch down at y=100
            // followed by a move to y=120 gives 20 > 16, which counts as a catch.
            MotionEvent.ACTION_DOWN -> {
                mLastMotionX = event.x
                mLastMotionY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = mLastMotionX - event.x
                val yDiff = mLastMotionY - event.y
                val absDiffX = abs(xDiff)
                val absDiffY = abs(yDiff)
                // Vertical drags beyond the touch slop notify the callback once; horizontal moves are swallowed
                if (absDiffY > absDiffX) {
                    if (absDiffY > mTouchSlop && mCatchEvent && !isCatch) {
                        mCallBack?.onCatch()
                        isCatch = true
                        return true
                    }
                } else if (absDiffX > mTouchSlop && mCatchEvent) {
                    isCatch = true
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Returning before super skips the View's own release handling, so a drag does not
                // also fire the click listener.
                if (isCatch) {
                    isCatch = false
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    constructor(context: Context) : super(context) {
        // Being clickable lets super.onTouchEvent accept the down event, which is what lets the
        // later move and up events reach this view.
        isClickable = true
        isFocusable = true
        setOnClickListener { mCallBack?.onCatch() }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true
        isFocusable = true
        setOnClickListener { mCallBack?.onCatch() }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isClickable = true
        isFocusable = true
        setOnClickListener { mCallBack?.onCatch() }
    }
}
