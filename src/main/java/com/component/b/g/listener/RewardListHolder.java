/*
 * List item holder that, on a reward claim, runs the base handling, sets its claimed status text
 * and then notifies its owning list.
 */
package com.component.b.g.listener;

import android.view.ViewGroup;

public class RewardListHolder extends CardHolders.ListHolder.ListItemHolder {
    final CardHolders.ListHolder owner;

    public RewardListHolder(CardHolders.ListHolder listHolder, ViewGroup group) {
        listHolder.super(group);
        this.owner = listHolder;
    }

    @Override
    public void onRewardClaimed(boolean claimed) {
        // Base handling runs first. The status text is set whatever the claimed flag holds.
        super.onRewardClaimed(claimed);
        String text = "已领取奖励";
        this.setStatusText(text);
        CardHolders.ListHolder.notifyRewardClaimed(this.owner);
    }
}
