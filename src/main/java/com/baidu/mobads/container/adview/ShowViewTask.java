/*
 * Reveals the skip view and, if present, the skip text view. PlayerProgressListener posts it once
 * playback reaches the skip time, after checking that the skip view exists.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

public class ShowViewTask implements Runnable {
    final PlayerProgressListener owner;

    public ShowViewTask(PlayerProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdContainerView.getSkipView(owner.owner).setVisibility(View.VISIBLE);
        if (AdContainerView.getSkipTextView(owner.owner) != null) {
            AdContainerView.getSkipTextView(owner.owner).setVisibility(View.VISIBLE);
        }
    }
}
