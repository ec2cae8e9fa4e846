/*
 * Animates the owner's countdown layout through animateView with the value 9.
 */
package com.baidu.mobads.container.adview;

public class ShowCoverTask implements Runnable {
    final AdContainerView owner;

    public ShowCoverTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdContainerView.animateView(owner, AdContainerView.getCountdownLayout(owner), 9);
    }
}
