/*
 * Hides the skip text, overlay and float views and sets each owner reference to null, so later
 * null checks skip them. Each step is independent and tolerates a missing view.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

public class HideCoverTask implements Runnable {
    final AdContainerView owner;

    public HideCoverTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (AdContainerView.getSkipTextView(owner) != null) {
            AdContainerView.getSkipTextView(owner).setVisibility(View.GONE);
            AdContainerView.setSkipTextView(owner, null);
        }
        if (AdContainerView.getOverlayView(owner) != null) {
            AdContainerView.getOverlayView(owner).setVisibility(View.GONE);
            // The cast picks the View overload of setOverlayView for the null argument.
            AdContainerView.setOverlayView(owner, (View) null);
        }

        if (AdContainerView.getFloatView(owner) != null) {
            AdContainerView.getFloatView(owner).setVisibility(View.GONE);
            AdContainerView.setFloatView(owner, null);
        }
    }
}
