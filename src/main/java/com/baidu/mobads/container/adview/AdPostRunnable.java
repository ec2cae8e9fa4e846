/*
 * Runs on any thread and only hands an AdInitRunnable to the UI thread, so the ad close itself
 * happens there.
 */
package com.baidu.mobads.container.adview;

import com.baidu.mobads.container.util.AsyncUtils;

public class AdPostRunnable implements Runnable {

    final AdContainerView adView;

    public AdPostRunnable(AdContainerView adContainerView) {
        this.adView = adContainerView;
    }

    @Override
    public void run() {
        AsyncUtils.runOnUiThread(new AdInitRunnable(this));
    }
}
