package com.homework.alrato.common.tool

import android.os.SystemClock
import android.view.MotionEvent

/** The wall-clock time of a touch event, which a click's motion carries with the event. */
object TouchEventHelper {
    @JvmStatic
    fun extractInfo(event: MotionEvent): Long =
        // The event time counts from boot; how long ago it was is taken off the current time.
        System.currentTimeMillis() - (SystemClock.uptimeMillis() - event.eventTime)
}
