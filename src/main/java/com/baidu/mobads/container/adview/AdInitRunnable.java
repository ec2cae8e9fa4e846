/*
 * Closes the ad view of the owning AdPostRunnable; that runnable is what posts this one to the UI
 * thread.
 */
package com.baidu.mobads.container.adview;

public class AdInitRunnable implements Runnable {

    final AdPostRunnable owner;

    public AdInitRunnable(AdPostRunnable adPostRunnable) {
        this.owner = adPostRunnable;
    }

    @Override
    public void run() {
        AdContainerView.closeAd(owner.adView);
    }
}
