/*
 * Keeps an ad view's state and its two optional countdowns in step with pause, resume, show, reset
 * and hide events. Pause and show each clear scheduled tasks and publish state 7; pause then
 * pauses whichever countdowns exist and resume restarts them without touching the state. Reset and
 * hide move their view work onto the UI thread.
 */
package com.baidu.mobads.container.adview;

import com.baidu.mobads.container.util.AsyncUtils;

public class AdStateCallback implements AdLifecycleCallback {

    final AdContainerView adView;

    public AdStateCallback(AdContainerView adContainerView) {
        this.adView = adContainerView;
    }
    @Override
    public void onPause() {
        try {
            // State is set before dispatch because dispatch reads it back through getAdState.
            AdContainerView.setAdState(adView,7);
            AdContainerView.dispatchAdState(adView,AdContainerView.getAdState(adView));
            AdContainerView.clearScheduledTasks(adView);
            // Either countdown may be null, so each is checked on its own; failures are only
            // printed.
            if (AdContainerView.getPrimaryCountdown(adView) != null) {
                AdContainerView.getPrimaryCountdown(adView).pause();
            }
            if (AdContainerView.getSecondaryCountdown(adView) != null) {
                AdContainerView.getSecondaryCountdown(adView).pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            if (AdContainerView.getPrimaryCountdown(adView) != null) {
                AdContainerView.getPrimaryCountdown(adView).resume();
            }

            if (AdContainerView.getSecondaryCountdown(adView) != null) {
                AdContainerView.getSecondaryCountdown(adView).resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShow() {

        try {
            AdContainerView.clearScheduledTasks(adView);
            // The show time is recorded only when unset or non-positive, so repeated show events
            // keep the first timestamp.
            if (AdContainerView.getShowTime(adView) <= 0L) {
                AdContainerView.setShowTime(adView,System.currentTimeMillis());
            }
            AdContainerView.setAdState(adView,7);
            AdContainerView.dispatchAdState(adView,AdContainerView.getAdState(adView));
            // Countdown setup runs only on the first show; clearing the flag at the end keeps
            // later shows from restarting the countdowns.
            if (AdContainerView.isFirstShow(adView)) {

                // The controller's countdown time is narrowed to int and passed as both of setup's
                // first two arguments.
                AdContainerView.setCountdownTime(adView,(int) adView.adController.getCountdownTime());
                AdContainerView.prepareCountdown(adView);

                if (AdContainerView.getPrimaryCountdown(adView) != null) {
                    AdContainerView.getPrimaryCountdown(adView).setup(AdContainerView.getCountdownTime(adView),
                            AdContainerView.getCountdownTime(adView),
                            1);
                    AdContainerView.getPrimaryCountdown(adView).start();

                }
                if (AdContainerView.getSecondaryCountdown(adView) != null) {
                    AdContainerView.getSecondaryCountdown(adView).setup(AdContainerView.getCountdownTime(adView),
                            AdContainerView.getCountdownTime(adView),
                            1);
                    AdContainerView.getSecondaryCountdown(adView).start();
                }

                AdContainerView.setFirstShow(adView,false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onReset() {
        AsyncUtils.runOnUiThread(new ResetViewsTask(this));
    }

    @Override
    public void onHide() {
        try {
            // handleHide runs right away on the calling thread, so it may finish before the posted
            // HideViewsTask has run.
            AsyncUtils.runOnUiThread(new HideViewsTask(this));
            AdContainerView.handleHide(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
