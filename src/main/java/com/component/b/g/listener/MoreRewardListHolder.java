/*
 * List item holder that, once more rewards are claimed, sets its claimed status text and then dims
 * each child of its content layout to half opacity.
 */
package com.component.b.g.listener;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.container.util.animation.ViewAnimator;
import com.component.core.ad.AdHelper;
import com.component.core.ad.AdRequest;
import com.component.render.ViewCompatDelegate;
import com.component.feed.FeedItem;

public class MoreRewardListHolder extends CardHolders.ListHolder.ListItemHolder {
    final CardHolders.ListHolder owner;

    public MoreRewardListHolder(CardHolders.ListHolder listHolder, ViewGroup group, FeedItem feedItem, AdHelper adHelper, AdRequest adRequest) {
        // Qualified super call: ListItemHolder is an inner class of ListHolder, so listHolder is
        // passed as the enclosing instance.
        listHolder.super(group, feedItem, adHelper, adRequest);
        this.owner = listHolder;
    }

    @Override
    public void onRewardClaimed(boolean claimed) {
        // The claimed flag is not read, so the text is set whatever its value.
        String text = "已领取更多奖励";
        this.setStatusText(text);
        if (this.contentLayout != null) {
            boolean animate;
            // Animate whenever the layout is displayed. Otherwise defer to the owning list's
            // animation setting.
            if (ViewCompatDelegate.isDisplayed(this.contentLayout)) {
                animate = true;
            } else {
                animate = this.owner.isAnimationEnabled();
            }

            // Dim every child to half opacity, fading when animation applies
            for(int i = 0; i < this.contentLayout.getChildCount(); ++i) {
                View child = this.contentLayout.getChildAt(i);
                if (animate) {
                    // The fade always starts from 1 over 200 ms, whatever the child's current
                    // alpha. The unanimated branch sets 0.5 directly, so both branches end at the
                    // same opacity.
                    ViewAnimator.with(child).duration(200).from("1").to("0.5").property(ViewAnimator.AnimateProperty.ALPHA).start();
                } else {
                    child.setAlpha(0.5F);
                }
            }
        }

    }
}
