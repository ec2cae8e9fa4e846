/*
 * Handles a skip click only when the ad view has a controller: it skips through the controller,
 * posts SkipHideRunnable to hide the skip views and close the ad, and stops the countdown.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

import com.baidu.mobads.container.util.AsyncUtils;

public class SkipClickListener implements View.OnClickListener {

    final SkipButtonUpdater updater;

    public SkipClickListener(SkipButtonUpdater skipButtonUpdater) {
        this.updater = skipButtonUpdater;
    }

    @Override
    public void onClick(View v) {

        if (updater.adView.adController != null) {
            updater.adView.adController.skip();
            AsyncUtils.runOnUiThread(new SkipHideRunnable(this));
            AdContainerView.stopCountdown(updater.adView);
        }
    }
}
