/*
 * Click handler tied to one activity and one ad key. Each click first hands the key to the
 * activity's handleAdClick, then tells the activity's reward callback, if one is set, that the ad
 * was clicked.
 */
package app.reward2;

import android.view.View;

import com.alrato.api.reward.RewardAd3Activity;

public final class RewardAdClickListener implements View.OnClickListener {
   public final RewardAd3Activity activity;
   public final long adKey;

   public RewardAdClickListener(RewardAd3Activity activity, long adKey) {
      this.activity = activity;
      this.adKey = adKey;
   }

   @Override
   public final void onClick(View view) {
      Long key = this.adKey;
      RewardAd3Activity activity = this.activity;
      activity.handleAdClick(key);
      RewardAdCallback callback = activity.rewardCallback;
      if (callback != null) {
         callback.onAdClick();
      }

   }
}
