/*
 * Receives ticks from a CountdownView and writes the remaining time into the countdown label using
 * the owner's format string. timeLeft is integer-divided by 1000, so 3900 renders as 3.
 */
package com.baidu.mobads.container.adview;

import com.component.core.view.widget.CountdownView;

import java.util.Locale;

public class CountdownTickListener implements CountdownView.TickListener {
    final AdContainerView owner;

    public CountdownTickListener(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onTick(int timeLeft) {
        if (AdContainerView.getCountdownLabel(owner) != null) {
            AdContainerView.getCountdownLabel(owner).setText(String.format(Locale.getDefault(),
                    AdContainerView.getCountdownFormat(owner), timeLeft / 1000));
        }

    }
}
