/*
 * Connects the reward video page back to the container. An action on the page goes to
 * handleRewardAction with the JSON and ViewAction captured at construction. Opening and closing
 * the page send REWARD_PAGE_OPEN and REWARD_PAGE_CLOSE view events. It implements the Callback
 * type that OpenRewardVideoTask passes to RewardVideoActivityImpl.
 */
package com.baidu.mobads.container.adview;

import com.baidu.mobads.container.activity.RewardVideoActivityImpl;
import com.component.core.view.ViewAction;
import com.component.core.view.event.ViewEvents;

import org.json.JSONObject;

public class RewardActionCallback implements RewardVideoActivityImpl.Callback {
    final AdContainerView owner;
    final JSONObject json;
    final ViewAction viewAction;

    public RewardActionCallback(AdContainerView owner, JSONObject json, ViewAction viewAction) {
        this.owner = owner;
        this.json = json;
        this.viewAction = viewAction;
    }

    @Override
    public void onAction() {
        owner.handleRewardAction(json, viewAction);
    }

    @Override
    public void onOpen() {
        AdContainerView.sendEvent(owner, ViewEvents.REWARD_PAGE_OPEN);
    }

    @Override
    public void onClose() {
        AdContainerView.sendEvent(owner, ViewEvents.REWARD_PAGE_CLOSE);
    }
}
