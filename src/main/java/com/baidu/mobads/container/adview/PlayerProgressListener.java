/*
 * Drives the skip-related UI from playback progress. While a countdown layout, a player and a
 * positive skip time exist, it hides the countdown once the skip time is reached, otherwise feeds
 * the remaining time to the skip countdown. Once the position reaches the skip time it also
 * reveals the skip view and end tip. Separately, each active progress panel is synced to the
 * current position, and any exception is printed and swallowed.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

import com.baidu.mobads.container.util.AsyncUtils;
import com.component.player.ProgressObserver;

public class PlayerProgressListener implements ProgressObserver {
    final AdContainerView owner;

    public PlayerProgressListener(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int curPosition, float duration) {
        try {
            if (AdContainerView.getCountdownLayout(owner) != null
                    && owner.videoPlayer != null
                    && AdContainerView.getSkipTime(owner) > 0) {

                // Clamping with max(0, …) makes this true exactly when curPosition >= skip time.
                // With skip 5000 and position 5200 it gives 0 and hides the layout.
                if (Math.max(0, (AdContainerView.getSkipTime(owner) - curPosition) / 1000.0) <= 0
                        && AdContainerView.getCountdownLayout(owner).getVisibility() == View.VISIBLE) {
                    AdContainerView.getCountdownLayout(owner).setVisibility(View.GONE);
                } else if (AdContainerView.getCountdownLayout(owner).getVisibility() == View.VISIBLE) {

                    if (AdContainerView.getSkipCountdown(owner) != null) {
                        // Remaining milliseconds: skip 5000 at position 3200 passes 1800.
                        int times = AdContainerView.getSkipTime(owner) - curPosition;
                        AdContainerView.getSkipCountdown(owner).setRemainingTime(times);
                    }
                }

                if (AdContainerView.getSkipView(owner) != null
                        && AdContainerView.getSkipView(owner).getVisibility() == View.GONE
                        && curPosition >= AdContainerView.getSkipTime(owner) && AdContainerView.getSkipTime(owner) != 0) {
                    // Shown through the UI thread, and only while the skip view is still GONE, so
                    // progress calls stop posting once it is visible.
                    AsyncUtils.runOnUiThread(new ShowViewTask(this));
                }

                if (AdContainerView.getEndTipView(owner) != null
                        && AdContainerView.getEndTipView(owner).getVisibility() == View.GONE
                        && curPosition >= AdContainerView.getSkipTime(owner) && AdContainerView.getSkipTime(owner) != 0) {
                    AdContainerView.getEndTipView(owner).setVisibility(View.VISIBLE);
                }

                // Hides 100 ms early: with skip 5000, position 4950 already qualifies, so the
                // countdown is gone before it would show 0.
                if (curPosition + 100 > AdContainerView.getSkipTime(owner)
                        && AdContainerView.getCountdownLayout(owner).getVisibility() == View.VISIBLE) {
                    AdContainerView.getCountdownLayout(owner).setVisibility(View.GONE);
                }
            }

            if (AdContainerView.getPrimaryPanel(owner) != null && AdContainerView.getPrimaryPanel(owner).isActive()) {
                AdContainerView.getPrimaryPanel(owner).syncProgress(curPosition);
            }
            if (AdContainerView.getSecondaryPanel(owner) != null && AdContainerView.getSecondaryPanel(owner).isActive()) {
                AdContainerView.getSecondaryPanel(owner).syncProgress(curPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
