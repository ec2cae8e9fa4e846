/*
 * Animates the owner's count view by passing it to animateView with the value 4.
 */
package com.baidu.mobads.container.adview;

public class ShowCountTask implements Runnable {
    final AdContainerView owner;

    public ShowCountTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdContainerView.animateView(owner, AdContainerView.getCountView(owner), 4);
    }
}
