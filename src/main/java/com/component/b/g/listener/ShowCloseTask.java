/*
 * Event listener that shows the reward dialog on each event it receives; the event data is not
 * read.
 */
package com.component.b.g.listener;

import android.view.View;

import com.component.b.b.EventListener2;

/**
 * Shows the reward dialog when the event arrives.
 */
public class ShowCloseTask extends EventListener2 {

    final RewardDialog owner;

    public ShowCloseTask(RewardDialog dialog, View widget, String key) {
        super(widget, key);
        owner = dialog;
    }

    @Override
    public void handle(EventData d) {
        owner.show();
    }
}
