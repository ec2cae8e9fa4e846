/*
 * Routes touches on ad views to gesture detectors kept in a GestureState stored in each view's
 * tag, so repeated binds on one view share that state. A GestureTouchListener feeds each event to
 * the view's owner tracker, to the tracker of the nearest ancestor picked on ACTION_DOWN, and to
 * the view's tap detector. A child's touches thus count toward a parent's slide, but report
 * handled only when that slide fires.
 */
package com.homework.fastad.common.tool

import app.motion.ClickMotion
import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.homework.alrato.common.tool.TapPointListener
import com.homework.alrato.common.tool.TouchSlopGestureListener
import com.homework.fastad.R

object GestureHelper {

    @SuppressLint("ClickableViewAccessibility")
    fun bindGestureListener(view: View?,callback: (ClickMotion) -> Any?) {
        if (view == null) return
        val state = view.state()
        // The callback's result is dropped. Calling again replaces the tap detector but keeps any
        // owner tracker set by bindGestureView.
        state.bindDetector(view) { callback(it) }
        state.bindListener(view)
    }

    /**
     * Binds a slide over [view] as its own gesture: a slide past the [level]'s threshold calls
     * [callback], and taps on the view's children are offered to it too.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindGestureView(view: View?, callback: (ClickMotion) -> Unit, level: Int, range: Int) {
        if (view == null) return
        val state = view.state()
        // simpleMode false picks the detector overload that also takes range. A second call
        // replaces the earlier tracker.
        state.ownerTracker = GestureTracker(view, callback, level, range, false)
        state.bindListener(view)
    }

    private fun View.state(): GestureState {
        // The state lives in the view's tag, so it lasts as long as the view and findParentTracker
        // can find it from descendants.
        return getTag(R.id.focus_ad_gesture_state) as? GestureState ?: GestureState().also {
            setTag(R.id.focus_ad_gesture_state, it)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun GestureState.bindListener(view: View) {
        view.setOnTouchListener(GestureTouchListener(this))
    }

    // 沿父 View 向上查找最近的 ownerTracker
    private fun findParentTracker(view: View): GestureTracker? {
        // The walk ends at the first parent that is not a View.
        var current = view.parent as? View
        while (current != null) {
            val tracker = (current.getTag(R.id.focus_ad_gesture_state) as? GestureState)?.ownerTracker
            if (tracker != null) return tracker
            current = current.parent as? View
        }
        return null
    }

    class GestureState {
        var detector: GestureDetector? = null
        var ownerTracker: GestureTracker? = null
        var activeTracker: GestureTracker? = null

        fun bindDetector(view: View, callback: (ClickMotion) -> Unit) {
            detector = createGestureDetector(view, callback)
        }

        fun prepareStart(view: View, event: MotionEvent) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // A view with its own tracker never forwards to ancestors. Otherwise the nearest
                // ancestor tracker, or null, is kept until the listener clears it on UP or CANCEL.
                activeTracker = if (ownerTracker == null) findParentTracker(view) else null
            }
        }
    }

    class GestureTracker(targetView: View, callback: (ClickMotion) -> Unit, level: Int, range: Int, simpleMode: Boolean) {
        val detector: GestureDetector = if (simpleMode) {
            createGestureDetector(targetView, { motion: ClickMotion ->
                consumed = true
                callback(motion)
            }, level)
        } else {
            createGestureDetector(targetView, { motion: ClickMotion ->
                consumed = true
                callback(motion)
            }, level, range)
        }
        var enabled = true
        /**
         * Only the callback wrappers above set consumed, so after an event it tells whether that
         * event fired the slide.
         */
        var consumed = false

        fun accept(event: MotionEvent): Boolean {
            if (!enabled) return false
            consumed = false
            return detector.onTouchEvent(event)
        }

        fun acceptFromChild(event: MotionEvent): Boolean {
            if (!enabled) return false
            consumed = false
            detector.onTouchEvent(event)
            // This returns consumed rather than the detector's result, so a child's event counts
            // as handled only when it fires the parent's slide.
            return consumed
        }
    }

    private fun createGestureDetector(targetView: View, callback: (ClickMotion) -> Unit): GestureDetector {
        return GestureDetector(targetView.context, TapPointListener(callback))
    }

    private fun createGestureDetector(targetView: View, callback: (ClickMotion) -> Unit, level: Int): GestureDetector {
        // Level 1 gives 100, and each level up to 5 takes 10 off, so level 3 gives 80. Any other
        // level, 0 included, falls back to 90.
        val threshold = if (level in 1..5) 100f - (level - 1) * 10 else 90f
        return GestureDetector(targetView.context, TouchSlopGestureListener(threshold, callback))
    }

    private fun createGestureDetector(targetView: View, callback: (ClickMotion) -> Unit, level: Int, range: Int): GestureDetector {
        val threshold = if (level in 1..5) 100f - (level - 1) * 10 else 90f
        // The tree holds no slide listener that takes the range; the slide goes by the threshold.
        return GestureDetector(targetView.context, TouchSlopGestureListener(threshold, callback))
    }

    private val MotionEvent.eventTimeMillis: Long
        get() {
            val eventUptime = eventTime
            val nowUptime = SystemClock.uptimeMillis()
            // Shifts the wall clock back by how long ago the event happened on the uptime clock:
            // uptime now 50,000 and an event at 49,800 give currentTimeMillis() minus 200.
            return System.currentTimeMillis() - (nowUptime - eventUptime)
        }

}
