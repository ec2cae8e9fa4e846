/*
 * Resets the countdown and progress UI for AdStateCallback's adView. It stops the countdown and
 * cancels pending tasks before touching any view. Then it releases, hides and nulls both progress
 * panels and hides the countdown text and layout. Unlike HideViewsTask, it leaves the elapsed time
 * and the overlay and mask views untouched.
 */
package com.baidu.mobads.container.adview;

import android.view.View;
import com.component.core.view.widget.ProgressPanel;

public class ResetViewsTask implements Runnable {
    final AdStateCallback owner;

    public ResetViewsTask(AdStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdContainerView.stopCountdown(owner.adView);
        AdContainerView.cancelPendingTasks(owner.adView);
        if (AdContainerView.getPrimaryPanel(owner.adView) != null) {
            AdContainerView.getPrimaryPanel(owner.adView).release();
            AdContainerView.getPrimaryPanel(owner.adView).setVisibility(View.GONE);
            AdContainerView.setPrimaryPanel(owner.adView, (ProgressPanel.PrimaryPanel) null);
        }
        if (AdContainerView.getSecondaryPanel(owner.adView) != null) {
            AdContainerView.getSecondaryPanel(owner.adView).release();
            AdContainerView.getSecondaryPanel(owner.adView).setVisibility(View.GONE);
            AdContainerView.setSecondaryPanel(owner.adView, (ProgressPanel.SecondaryPanel) null);
        }
        if (AdContainerView.getCountdownTextView(owner.adView) != null) {
            AdContainerView.getCountdownTextView(owner.adView).setVisibility(View.GONE);
        }
        if (AdContainerView.getCountdownLayout(owner.adView) != null) {
            AdContainerView.getCountdownLayout(owner.adView).setVisibility(View.GONE);
        }
    }
}
