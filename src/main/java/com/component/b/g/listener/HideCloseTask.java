/*
 * Event listener that dismisses the reward dialog each time its event arrives. The event data is
 * not read, so every event calls dismiss() again.
 */
package com.component.b.g.listener;

import android.view.View;

import com.component.b.b.EventListener2;

/**
 * Dismisses the reward dialog when the event arrives.
 */
public class HideCloseTask extends EventListener2 {

    final RewardDialog owner;

    public HideCloseTask(RewardDialog dialog, View widget, String key) {
        super(widget, key);
        owner = dialog;
    }

    @Override
    public void handle(EventData d) {
        owner.dismiss();
    }
}
