/*
 * Polls every 300 ms until the main shake view has window focus, then starts shaking if the view
 * has loaded. It reads and advances the same focus wait counter as FocusCheckTask, so both draw on
 * one budget that stops reposting at 1000.
 */
package com.baidu.mobads.container.adview;

import com.baidu.mobads.container.coupon.ShakeView;

public class ShakeCheckTask implements Runnable {
    final AdContainerView owner;

    public ShakeCheckTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AdContainerView.getShakeView(owner) != null
                && AdContainerView.getShakeView(owner).hasWindowFocus()) {
            //焦点获取到，进行更改
            if (((ShakeView) AdContainerView.getShakeView(owner)).isLoaded()) {
                ((ShakeView) AdContainerView.getShakeView(owner)).startShake();
            }

        } else {
            if (AdContainerView.getFocusWaitTime(owner) < 1000) {
                //小于一秒，循环检查
                AdContainerView.setFocusWaitTime(owner, AdContainerView.getFocusWaitTime(owner) + 300);
                AdContainerView.getMainHandler(owner).postDelayed(owner.shakeCheckRunnable, 300);
            }
        }
    }
}
