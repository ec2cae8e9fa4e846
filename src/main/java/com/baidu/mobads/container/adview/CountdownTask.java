/*
 * Runs one tick of a repeating countdown. It refreshes the label on the UI thread, adds the
 * interval to the elapsed time, then reschedules itself through the owner's countdownRunnable
 * until elapsed exceeds the total.
 */
package com.baidu.mobads.container.adview;

import com.baidu.mobads.container.util.AsyncUtils;

public class CountdownTask implements Runnable {
    final AdContainerView owner;

    public CountdownTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        AsyncUtils.runOnUiThread(new CountdownTextTask(this));
        AdContainerView.setCountdownElapsed(owner,
                AdContainerView.getCountdownInterval(owner) + AdContainerView.getCountdownElapsed(owner));
        // Because the test is <=, one more tick runs at elapsed == total. For example, starting
        // from 0 with total 5000 and interval 1000, the sixth tick (6000) posts
        // CountdownFinishTask.
        if (AdContainerView.getCountdownElapsed(owner) <= AdContainerView.getCountdownTotal(owner)) {
            AdContainerView.getCountdownHandler(owner).postDelayed(owner.countdownRunnable,
                    AdContainerView.getCountdownInterval(owner));
        } else {
            AsyncUtils.runOnUiThread(new CountdownFinishTask(this));
        }
    }
}
