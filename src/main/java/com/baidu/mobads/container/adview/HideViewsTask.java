/*
 * Tears down the countdown and progress UI for AdStateCallback's adView. It records how long the
 * ad ran and stops the countdown, then hides the countdown text and layout. Both progress panels,
 * the overlay and the mask view are released or hidden and their references set to null.
 * ResetViewsTask does a similar teardown but leaves the elapsed time alone and adds
 * cancelPendingTasks.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

import com.component.core.view.widget.ProgressPanel;

public class HideViewsTask implements Runnable {
    final AdStateCallback owner;

    public HideViewsTask(AdStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The elapsed time is written only while it is not yet positive, so the first teardown
        // fixes it and later runs keep it. For example, a start of 10000 and a current time of
        // 13500 stores 3500.
        if (AdContainerView.getElapsedTime(owner.adView) <= 0) {
            AdContainerView.setElapsedTime(owner.adView,
                    System.currentTimeMillis() - AdContainerView.getStartTime(owner.adView));
        }
        if (AdContainerView.getCountdownTextView(owner.adView) != null) {
            AdContainerView.getCountdownTextView(owner.adView).setVisibility(View.GONE);
        }
        AdContainerView.stopCountdown(owner.adView);
        if (AdContainerView.getCountdownLayout(owner.adView) != null) {
            AdContainerView.getCountdownLayout(owner.adView).setVisibility(View.GONE);
        }
        if (AdContainerView.getPrimaryPanel(owner.adView) != null) {
            // release() is called while the reference is still held, because nulling it first
            // would lose the only handle to the panel.
            AdContainerView.getPrimaryPanel(owner.adView).release();
            AdContainerView.getPrimaryPanel(owner.adView).setVisibility(View.GONE);
            AdContainerView.setPrimaryPanel(owner.adView, (ProgressPanel.PrimaryPanel) null);
        }
        if (AdContainerView.getSecondaryPanel(owner.adView) != null) {
            AdContainerView.getSecondaryPanel(owner.adView).release();
            AdContainerView.getSecondaryPanel(owner.adView).setVisibility(View.GONE);
            AdContainerView.setSecondaryPanel(owner.adView, (ProgressPanel.SecondaryPanel) null);
        }
        if (AdContainerView.getOverlayView(owner.adView) != null) {
            AdContainerView.getOverlayView(owner.adView).setVisibility(View.GONE);
            AdContainerView.setOverlayView(owner.adView, (View) null);
        }
        if (AdContainerView.getMaskView(owner.adView) != null) {
            AdContainerView.getMaskView(owner.adView).setVisibility(View.GONE);
            AdContainerView.setMaskView(owner.adView, (View) null);
        }
    }
}
