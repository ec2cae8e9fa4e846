/*
 * Fades the loading view's alpha from 1 to 0 over 200 ms and stores the animator on the owner. It
 * attaches a FadeOutAnimatorListener built from this task, and does nothing when there is no
 * loading view.
 */
package com.baidu.mobads.container.adview;

import android.animation.ObjectAnimator;

public class FadeOutTask implements Runnable {
    final AdContainerView owner;

    public FadeOutTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //fade out
        if (AdContainerView.getLoadingView(owner) != null) {
            AdContainerView.setFadeAnimator(owner,
                    ObjectAnimator.ofFloat(AdContainerView.getLoadingView(owner), "alpha", 1f, 0f));
            AdContainerView.getFadeAnimator(owner).setDuration(200);
            // The listener is added before start() so no animation callback is missed.
            AdContainerView.getFadeAnimator(owner).addListener(new FadeOutAnimatorListener(this));
            AdContainerView.getFadeAnimator(owner).start();
        }
    }
}
