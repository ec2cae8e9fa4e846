/*
 * Singleton listener that, once set on a view, stops that view from reacting to touches.
 */
package com.dradenor.parent.activity.practice.tingsuan

import android.view.MotionEvent
import android.view.View

// 拦截所有触摸事件
internal object PracticeTingsuanMainActivityOnBackPressedClosure : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning true consumes each event before the view's own onTouchEvent, so clicks never
        // fire.
        return true
    }
}
