package rewardui;

import android.view.View;

import com.alrato.api.reward.RewardAdBaseActivity;

/**
 * The close button of a reward ad page, bound with the countdown value of the tick that set it:
 * the page closes once no seconds are left or the reward is granted; before that a tap does nothing.
 */
public final class RewardCloseClickListener implements View.OnClickListener {
    public final RewardAdBaseActivity activity;
    public final long remaining;

    public RewardCloseClickListener(RewardAdBaseActivity activity, long remaining) {
        this.activity = activity;
        this.remaining = remaining;
    }

    @Override
    public void onClick(View v) {
        if (remaining <= 0 || activity.rewardGranted) {
            activity.closeAd();
        }
    }
}
