/*
 * Animates the skip view and, when present, the skip text view, both with value 9. The skip view
 * is passed without a null check.
 */
package com.baidu.mobads.container.adview;

public class ShowEndViewsTask implements Runnable {
    final AdContainerView owner;

    public ShowEndViewsTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AdContainerView.animateView(owner, AdContainerView.getSkipView(owner), 9);
        if (AdContainerView.getSkipTextView(owner) != null) {
            AdContainerView.animateView(owner, AdContainerView.getSkipTextView(owner), 9);
        }
    }
}
