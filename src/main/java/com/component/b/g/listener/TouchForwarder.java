/*
 * Gesture callback that forwards single taps, long presses and touch-ups to the TouchState stored
 * under its key in the registry. The state is looked up again on every event, so a state added or
 * replaced later is picked up, and a missing state makes the event a no-op.
 */
package com.component.b.g.listener;

import android.view.MotionEvent;
import android.view.View;

import com.component.core.action.TouchAction;
import com.component.render.GestureTracker;

public class TouchForwarder extends GestureTracker.GestureCallback {
    final TouchRegistry adapter;
    /**
     * Key into the map returned by TouchRegistry.getStates.
     */
    final String key;

    public TouchForwarder(TouchRegistry adapterRef, String key) {
        this.adapter = adapterRef;
        this.key = key;
    }

    @Override
    public void onSingleTap(View view, MotionEvent event) {
        TouchRegistry.TouchState state = (TouchRegistry.TouchState) TouchRegistry.getStates(this.adapter).get(this.key);
        if (state != null) {
            // obtainNoHistory stores a copy, because the framework may recycle the passed
            // MotionEvent after the callback returns.
            state.lastEvent = MotionEvent.obtainNoHistory(event);
            // Unlike the other two callbacks, a tap needs only the state and does not check for a
            // handler here.
            TouchRegistry.TouchState.performClick(state);
        }
    }

    @Override
    public void onLongPress(View view, MotionEvent event) {
        TouchRegistry.TouchState state = (TouchRegistry.TouchState) TouchRegistry.getStates(this.adapter).get(this.key);
        // Long press and touch-up need a handler. Without one, lastEvent is left unchanged.
        if (state != null && state.handler != null) {
            state.lastEvent = MotionEvent.obtainNoHistory(event);
            state.handler.handleAction(TouchAction.LONG_CLICK);
        }

    }

    @Override
    public void onTouchUp(View view, MotionEvent event) {
        TouchRegistry.TouchState state = (TouchRegistry.TouchState) TouchRegistry.getStates(this.adapter).get(this.key);
        if (state != null && state.handler != null) {
            state.lastEvent = MotionEvent.obtainNoHistory(event);
            state.handler.handleTouchUp();
        }

    }
}
