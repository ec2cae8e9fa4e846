/*
 * Hides the container's extra views in one pass: the bottom and main shake views, the corner view,
 * the logo view and the cover shake view. A shake view is stopped only when it is a ShakeView that
 * reports itself loaded. The corner view reference is cleared after hiding, and the logo is also
 * dropped from the owner's view list.
 */
package com.baidu.mobads.container.adview;

import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.container.coupon.ShakeView;

public class ClearViewsTask implements Runnable {
    final AdContainerView owner;

    public ClearViewsTask(AdContainerView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        //隐藏底部摇一摇按钮
        if (AdContainerView.getBottomShakeView(owner) != null &&
                AdContainerView.getBottomShakeView(owner) instanceof ShakeView &&
                ((ShakeView) AdContainerView.getBottomShakeView(owner)).isLoaded()) {
            ((ShakeView) AdContainerView.getBottomShakeView(owner)).stopShake();
            ((ShakeView) AdContainerView.getBottomShakeView(owner)).setVisibility(View.GONE);
        }
        // The reference is set to null so later null checks treat the corner view as gone.
        if (AdContainerView.getCornerView(owner) != null) {
            AdContainerView.getCornerView(owner).setVisibility(View.GONE);
            AdContainerView.setCornerView(owner, null);
        }
        if (AdContainerView.getShakeView(owner) != null &&
                AdContainerView.getShakeView(owner) instanceof ShakeView &&
                ((ShakeView) AdContainerView.getShakeView(owner)).isLoaded()) {
            ((ShakeView) AdContainerView.getShakeView(owner)).stopShake();
            AdContainerView.getShakeView(owner).setVisibility(View.GONE);
        }

        if (AdContainerView.getLogoView(owner) != null) {
            // The logo is taken out of viewList before hiding, so code walking that list no longer
            // sees it.
            owner.viewList.remove(AdContainerView.getLogoView(owner));
            AdContainerView.getLogoView(owner).setVisibility(View.GONE);
        }

        //摇一摇清除
        if (AdContainerView.getCoverShakeView(owner) != null) {
            if (AdContainerView.getCoverShakeView(owner) instanceof ShakeView) {
                // The cover shake view sits inside a wrapper view, and it is the wrapper that gets
                // detached. This happens only when the wrapper's own parent is a RelativeLayout;
                // otherwise nothing is removed and shaking is not stopped.
                View parentView = (View) AdContainerView.getCoverShakeView(owner).getParent();
                if (parentView != null) {
                    if (parentView.getParent() != null &&
                            parentView.getParent() instanceof RelativeLayout) {
                        ((RelativeLayout) parentView.getParent()).removeView(parentView);
                        ((ShakeView) AdContainerView.getCoverShakeView(owner)).stopShake();
                    }
                }
            }
        }
    }
}
