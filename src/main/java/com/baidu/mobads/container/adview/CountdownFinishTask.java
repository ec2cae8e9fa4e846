/*
 * Runs when the text countdown passes its total and swaps the countdown text for the skip view,
 * skip text and end tip, each only if present. CountdownTask posts it to the UI thread, and it
 * reaches the container through that task's owner.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

public class CountdownFinishTask implements Runnable {
    final CountdownTask owner;

    public CountdownFinishTask(CountdownTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        if (AdContainerView.getCountdownTextView(owner.owner) != null) {
            AdContainerView.getCountdownTextView(owner.owner).setVisibility(View.GONE);
        }
        if (AdContainerView.getSkipView(owner.owner) != null) {
            AdContainerView.getSkipView(owner.owner).setVisibility(View.VISIBLE);
        }
        if (AdContainerView.getSkipTextView(owner.owner) != null) {
            AdContainerView.getSkipTextView(owner.owner).setVisibility(View.VISIBLE);
        }

        if (AdContainerView.getEndTipView(owner.owner) != null) {
            AdContainerView.getEndTipView(owner.owner).setVisibility(View.VISIBLE);
        }
    }
}
