/*
 * Forwards a click to the reward dialog's listener and passes the dialog's reward view along.
 */
package com.component.b.g.listener;

import android.view.View;

/**
 * Click listener for reward dialog action elements.
 */
public class ClickActionListener implements View.OnClickListener {

    final RewardDialog owner;

    public ClickActionListener(RewardDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View v) {
        Listener listener = owner.listener;
        // A null listener, or one of another type, fails instanceof, so the click does nothing.
        if (listener instanceof RewardDialog.Listener) {
            RewardDialog.Listener l = (RewardDialog.Listener)listener;
            l.onAction(owner.reward);
        }
    }
}
