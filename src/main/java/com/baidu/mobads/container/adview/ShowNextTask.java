/*
 * Animates the owner's skip button through animateView with the value 9.
 */
package com.baidu.mobads.container.adview;

public class ShowNextTask implements Runnable {
    final AdContainerView owner;

    public ShowNextTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdContainerView.animateView(owner, AdContainerView.getSkipButton(owner), 9);
    }
}
