/*
 * Classifies touches for a JsonButtonManager and reports them to its listener. DOWN records the
 * start point and resets the state; MOVE either marks a long press once the hold time passes
 * inside the slop or marks that the finger left it; UP then reports a click, a long press, or the
 * result already given.
 */
package com.component.render;

import android.view.MotionEvent;
import android.view.View;

public class TouchHandler implements View.OnTouchListener {
    final JsonButtonManager manager;

    public TouchHandler(JsonButtonManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (manager.enabled) {
                    manager.state = 0;
                    manager.downX = event.getX();
                    manager.downY = event.getY();
                    manager.consumed = true;
                    // Returning false on DOWN lets the view's own touch handling still receive the
                    // event.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (manager.enabled) {
                    if (manager.state == 1) {
                        // The long press was already reported during MOVE, so UP only repeats its
                        // result.
                        return manager.consumed;
                    } else if (manager.state == 0) {
                        // A press that ends inside the slop after more than holdThresholdMs still
                        // counts as a long press even with no qualifying MOVE; with the default
                        // 1500, down at 0 and up at 1600 ms qualifies.
                        if (manager.isWithinTapSlop(event) && event.getEventTime() - event.getDownTime() > manager.holdThresholdMs) {
                            if (manager.listener != null) {
                                return manager.listener.onLongPress(view);
                            } else {
                                return false;
                            }
                        }
                        if (manager.listener != null) {
                            return manager.listener.onClick(view);
                        }
                    } else if (manager.state == 2) {
                        if (manager.listener != null) {
                            return manager.listener.onClick(view);
                        }
                    }
                } else {
                    // With tracking off, every UP is a click.
                    if (manager.listener != null) {
                        return manager.listener.onClick(view);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (manager.enabled && manager.state == 0) {
                    if (manager.isWithinTapSlop(event)) {
                        // Setting state 1 makes later MOVEs skip this branch, so onLongPress fires
                        // at most once per press.
                        if (event.getEventTime() - event.getDownTime() > manager.holdThresholdMs) {
                            manager.state = 1;
                            if (manager.listener != null) {
                                manager.consumed = manager.listener.onLongPress(view);
                                return manager.consumed;
                            }
                        }
                    } else {
                        manager.state = 2;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
