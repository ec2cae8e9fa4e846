/*
 * Forwards every touch on a view to a GestureTracker and returns its result, so the view treats
 * the event as consumed whenever the tracker does.
 */
package com.component.render;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {
    final GestureTracker tracker;

    public GestureTouchListener(GestureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        return tracker.onTouchEvent(event);
    }
}
