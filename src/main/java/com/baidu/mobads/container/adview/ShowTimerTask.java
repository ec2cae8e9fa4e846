/*
 * Animates the owner's countdown text view through animateView with the value 9, with no null
 * check.
 */
package com.baidu.mobads.container.adview;

public class ShowTimerTask implements Runnable {
    final AdContainerView owner;

    public ShowTimerTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdContainerView.animateView(owner, AdContainerView.getCountdownTextView(owner), 9);
    }
}
