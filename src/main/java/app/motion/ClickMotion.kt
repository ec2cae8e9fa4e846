/*
 * Pairs optional down and up touch events with their timestamps.
 */
package app.motion

import android.view.MotionEvent

data class ClickMotion(
    val downMotionEvent: MotionEvent?, val downTimeStamp: Long?,
    val upMotionEvent: MotionEvent?, val upTimeStamp: Long?
) {
}
