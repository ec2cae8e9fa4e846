/*
 * Feeds each touch on a bound view to its owner tracker, its ancestor tracker and its tap
 * detector, and reports the event handled if any of them did.
 */
package com.homework.fastad.common.tool

import android.view.MotionEvent
import android.view.View
import com.homework.fastad.common.tool.GestureHelper.GestureState

class GestureTouchListener(
    private val state: GestureState,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        state.prepareStart(view, event)

        // All three results are computed into vals before the ||, so none is skipped and each
        // detector sees the whole event stream.
        val ownerResult = state.ownerTracker?.accept(event) ?: false
        val parentResult = state.activeTracker?.acceptFromChild(event) ?: false
        val selfResult = state.detector?.onTouchEvent(event) ?: false

        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            // Cleared only after delivery, so the ancestor tracker still receives the UP or
            // CANCEL.
            state.activeTracker = null
        }

        return ownerResult || parentResult || selfResult
    }
}
