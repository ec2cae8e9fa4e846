/*
 * Forwards the action to rewardDialogCallback and reports success, or reports failure when no
 * callback is set; matches returns true either way.
 */
package com.lorradex.action;

import com.lorradex.annotation.ClassMeta;
import com.lorradex.callback.ActionCallback;
import com.lorradex.filter.ValueFilter;
import com.lorradex.reward.RewardDialogCallback;
import com.lorradex.serialize.SerializedClass;
import com.lorradex.serialize.SerializedField;

import java.util.Map;

@SerializedClass
@ClassMeta(values = {0, 1, 121, 39})
public class RewardDialogAction implements ValueFilter {

    @SerializedField(name = "reward_dialog_callback")
    public RewardDialogCallback rewardDialogCallback;

    @Override
    public boolean matches(Map<String, Object> map, Map<String, Object> map1, ActionCallback actionCallback) {
        // Without a callback, onFailure is reported with a null second argument and nothing else
        // runs.
        if (rewardDialogCallback == null) {
            actionCallback.onFailure(map1, null);
            return true;
        }

        // The callback runs before onSuccess, so success is reported only after it returns.
        rewardDialogCallback.onRewardDialogAction();
        actionCallback.onSuccess(map1);
        return true;
    }
}
