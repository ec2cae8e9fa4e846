/*
 * Writes the remaining whole seconds into the countdown text view as (total - elapsed) / 1000
 * using integer division, so 5000 - 2500 shows "2s".
 */
package com.baidu.mobads.container.adview;

public class CountdownTextTask implements Runnable {
    final CountdownTask owner;

    public CountdownTextTask(CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AdContainerView.getCountdownTextView(owner.owner) != null) {
            AdContainerView.getCountdownTextView(owner.owner).setText((int) (AdContainerView.getCountdownTotal(owner.owner)
                    - AdContainerView.getCountdownElapsed(owner.owner))
                    / 1000 + "s");
        }
    }
}
