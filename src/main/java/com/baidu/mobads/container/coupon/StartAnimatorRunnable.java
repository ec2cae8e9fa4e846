/*
 * A Runnable that starts a loading view's rotation animator if one exists, and otherwise does
 * nothing.
 */
package com.baidu.mobads.container.coupon;

public class StartAnimatorRunnable implements Runnable {
    final LoadingView loadingView;

    public StartAnimatorRunnable(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        if (this.loadingView.rotateAnimator != null) {
            this.loadingView.rotateAnimator.start();
        }
    }
}
