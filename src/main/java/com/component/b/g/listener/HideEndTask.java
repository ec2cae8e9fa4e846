/*
 * Event listener that dismisses the end dialog on each event it receives, without reading the
 * event data.
 */
package com.component.b.g.listener;

import android.view.View;

import com.component.b.b.EventListener2;

/**
 * Task that hides end dialog.
 */
public class HideEndTask extends EventListener2 {

    final EndDialog owner;

    public HideEndTask(EndDialog dialog, View widget, String compName) {
        super(widget, compName);
        owner = dialog;
    }

    @Override
    public void handle(EventData d) {
        owner.dismiss();
    }
}
