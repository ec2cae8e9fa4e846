/*
 * Runnable whose only work is to ask the ad view it holds to refresh itself.
 */
package com.baidu.mobads.container.adview;

public class EvteVexRunnable implements Runnable {

    final AdContainerView adView;

    public EvteVexRunnable(AdContainerView adContainerView) {
        this.adView = adContainerView;
    }

    @Override
    public void run() {
        adView.refresh();
    }
}
