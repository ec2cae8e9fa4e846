/*
 * Hides the extra skip view and the skip container, each only if present, then closes the ad view
 * reached through the click listener's updater. SkipClickListener posts it to the UI thread, where
 * these view changes happen.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

public class SkipHideRunnable implements Runnable {

    final SkipClickListener clickListener;

    public SkipHideRunnable(SkipClickListener skipClickListener) {
        this.clickListener = skipClickListener;
    }

    @Override
    public void run() {

        // Both views are hidden before the ad closes.
        if (AdContainerView.getSkipExtraView(clickListener.updater.adView) != null) {
            AdContainerView.getSkipExtraView(clickListener.updater.adView).setVisibility(View.GONE);
        }
        if (AdContainerView.getSkipContainer(clickListener.updater.adView) != null) {
            AdContainerView.getSkipContainer(clickListener.updater.adView).setVisibility(View.GONE);
        }

        AdContainerView.closeAd(clickListener.updater.adView);
    }
}
