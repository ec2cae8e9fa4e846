/*
 * Dismisses the host and cancels its callbacks for an event whose reward name the host has
 * registered, when that name is "cd_conv" or a "click_reward" whose reward_method is 1.
 */
package com.component.b.g.listener;

import android.view.View;

import com.baidu.mobads.container.util.SafeRunnableUtils;
import com.component.core.event.EventListener2;
import com.component.core.util.ComponentUtils;

public class RewardEventListener extends EventListener2 {
    final TouchRegistry.ActionHost owner;


    public RewardEventListener(TouchRegistry.ActionHost host, View view, String name) {
        super(view, name);
        this.owner = host;
    }

    @Override
    public void onEvent(EventData data) {
        // The instanceof check rejects both a missing (null) and a non-String "rd_nm" value.
        Object rewardName = data.get("rd_nm");
        if (rewardName instanceof String && TouchRegistry.ActionHost.getRewardNames(this.owner).contains(rewardName)) {
            if ("click_reward".equals(rewardName)) {
                // Only a click-type reward method dismisses the host
                if (ComponentUtils.parse(data.getSource().find((String) rewardName)).getJson().optInt("reward_method", 0) != 1) {
                    return;
                }
            } else if (!"cd_conv".equals(rewardName)) {
                return;
            }

            ComponentUtils.dismiss(this.owner);
            SafeRunnableUtils.removeCallbacks(this.owner);
        }
    }
}
