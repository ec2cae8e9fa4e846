/*
 * Event listener that, when its event arrives, resets the reward dialog's views if the dialog is
 * at stage 1 and then notifies the dialog's listener.
 */
package com.component.b.g.listener;

import android.view.View;

import com.baidu.mobads.container.util.ch_2;
import com.component.b.b.EventListener2;
import com.component.render.ViewAnimator;

/**
 * Resets the reward dialog views and notifies its listener.
 */
public class RewardCompleteTask extends EventListener2 {

    final RewardDialog owner;

    public RewardCompleteTask(RewardDialog dialog, View widget, String key) {
        super(widget, key);
        owner = dialog;
    }

    @Override
    public void handle(EventData d) {
        // At any other stage the views stay as they are, but the listener is still notified.
        if (owner.stage == 1) {
            // ch_2.a receives VISIBLE for the countdown view and INVISIBLE for the reward view.
            // The close view is released from ViewAnimator before it is passed to ch_2.c.
            ch_2.a(owner.countdown, View.VISIBLE);
            ViewAnimator.releaseView(owner.close);
            ch_2.c(owner.close);
            ch_2.a(owner.reward, View.INVISIBLE);
        }
        Listener listener = owner.listener;
        if (listener instanceof RewardDialog.Listener) {
            RewardDialog.Listener l = (RewardDialog.Listener)listener;
            l.onComplete();
        }
    }
}
