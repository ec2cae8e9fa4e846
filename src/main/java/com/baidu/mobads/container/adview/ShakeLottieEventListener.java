/*
 * Ties the cover shake animation to the show and hide of the item named "cover_shake_lottie": on
 * show it starts the cover ShakeView, on hide it pauses it. Starting is skipped while the bottom
 * shake view is visible, when cover shaking is disabled, or while the main shake view is visible.
 * This keeps the cover from shaking alongside another visible shake view.
 */
package com.baidu.mobads.container.adview;

import android.view.View;

import com.baidu.mobads.container.coupon.ShakeView;
import com.component.core.attr.ViewAttributes;
import com.component.core.render.listener.ViewStateListener;

public class ShakeLottieEventListener extends ViewStateListener {
    final AdContainerView owner;

    public ShakeLottieEventListener(AdContainerView owner) {
        this.owner = owner;
    }


    @Override
    public void onShow(ViewAttributes.Item item) {
        if (AdContainerView.getCoverShakeView(owner) instanceof ShakeView
                && "cover_shake_lottie".equals(item.getName(""))) {
            if (AdContainerView.getBottomShakeView(owner) == null
                    || AdContainerView.getBottomShakeView(owner).getVisibility() != View.VISIBLE) {
                if (AdContainerView.isCoverShakeEnabled(owner)
                        && (AdContainerView.getShakeView(owner) == null
                        || AdContainerView.getShakeView(owner).getVisibility() != View.VISIBLE)) {
                    ((ShakeView) AdContainerView.getCoverShakeView(owner)).startShake();
                }
            }
        }
    }

    @Override
    public void onHide(ViewAttributes.Item item, boolean reset) {
        // Pausing skips those checks, so the cover pauses whatever state the other shake views are
        // in.
        if (AdContainerView.getCoverShakeView(owner) instanceof ShakeView
                && "cover_shake_lottie".equals(item.getName(""))) {
            ((ShakeView) AdContainerView.getCoverShakeView(owner)).pauseShake();
        }
    }
}
