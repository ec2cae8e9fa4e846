/*
 * Final step of the loading fade-out: hides the loading view and clears the owner's reference to
 * it. It reaches the container through the listener's owner task.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

public class FadeOutEndTask implements Runnable {
    final FadeOutAnimatorListener owner;

    public FadeOutEndTask(FadeOutAnimatorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AdContainerView.getLoadingView(owner.owner.owner) != null) {
            AdContainerView.getLoadingView(owner.owner.owner).setVisibility(View.GONE);
            AdContainerView.setLoadingView(owner.owner.owner, null);
        }
    }
}
