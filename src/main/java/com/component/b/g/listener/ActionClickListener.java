/*
 * Turns a click into an action built from the panel's shared touch state and the touch event
 * captured at construction.
 */
package com.component.b.g.listener;

import android.view.View;

import com.component.b.f.ClickAction;
import com.component.b.f.ViewAttributes;

/**
 * Performs the action bound to a touch event when the view is clicked.
 */
public class ActionClickListener implements View.OnClickListener {

    final Panel                  panelRef;
    final ViewAttributes.TouchEvent  touchEvent;

    public ActionClickListener(Panel panel, ViewAttributes.TouchEvent event) {
        this.panelRef = panel;
        this.touchEvent = event;
    }

    @Override
    public void onClick(View v) {
        // A null action means nothing was created for this event, and the click is ignored.
        ClickAction action = panelRef.state.createAction(panelRef.state.view, touchEvent);
        if (action != null) {
            // The action is performed with the state's view, 0, and the last recorded event passed
            // twice. Only after that is it handed to the executor.
            action.perform(panelRef.state.view, 0, panelRef.state.lastEvent, panelRef.state.lastEvent);
            panelRef.state.actionExecutor.execute(action);
        }
    }
}
