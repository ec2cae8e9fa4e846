/*
 * Polls every 300 ms for the bottom shake view to gain window focus, then hands off to
 * onBottomShakeFocused. The shared focus wait time caps the polling: from 0 it posts at 0, 300,
 * 600 and 900, then stops at 1200.
 */
package com.baidu.mobads.container.adview;

public class FocusCheckTask implements Runnable {
    final AdContainerView owner;

    public FocusCheckTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AdContainerView.getBottomShakeView(owner) != null
                && AdContainerView.getBottomShakeView(owner).hasWindowFocus()) {
            //焦点获取到，进行更改
            AdContainerView.onBottomShakeFocused(owner);
        } else {
            if (AdContainerView.getFocusWaitTime(owner) < 1000) {
                //小于一秒，循环检查
                AdContainerView.setFocusWaitTime(owner, AdContainerView.getFocusWaitTime(owner) + 300);
                AdContainerView.getMainHandler(owner).postDelayed(owner.focusCheckRunnable, 300);
            }
        }
    }
}
