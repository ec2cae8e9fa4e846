/*
 * Touch listener that consumes every event by returning true, so the view's own touch handling
 * never runs.
 */
package com.dradenor.parent.activity.practice.main

import android.view.MotionEvent
import android.view.View

internal object PracticeMainActivityOnBackPressedClosure2 : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
