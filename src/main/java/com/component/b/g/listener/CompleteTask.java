/*
 * Event listener bound to a widget and a component name that calls onComplete on the end dialog's
 * listener when its event arrives.
 */
package com.component.b.g.listener;

import android.view.View;

import com.component.b.b.EventListener2;

/**
 * Notifies the end dialog listener that the process is complete.
 */
public class CompleteTask extends EventListener2 {

    final EndDialog owner;

    public CompleteTask(EndDialog dialog, View widget, String compName) {
        super(widget, compName);
        owner = dialog;
    }

    @Override
    public void handle(EventData d) {
        // The event data is ignored. The call happens only if the listener is an
        // EndDialog.Listener, so a null listener is skipped.
        Listener listener = owner.listener;
        if (listener instanceof EndDialog.Listener) {
            EndDialog.Listener l = (EndDialog.Listener)listener;
            l.onComplete();
        }
    }
}
