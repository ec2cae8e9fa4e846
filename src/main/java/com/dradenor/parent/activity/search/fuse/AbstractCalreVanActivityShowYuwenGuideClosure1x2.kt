/*
 * Consumes every touch by returning true, so events never reach views behind it.
 */
package com.dradenor.parent.activity.search.fuse

import android.view.MotionEvent
import android.view.View

internal object AbstractCalreVanActivityShowYuwenGuideClosure1x2 : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }
}
