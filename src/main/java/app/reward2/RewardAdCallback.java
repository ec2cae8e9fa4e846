package app.reward2;

import auction.ReportEvent;
import com.homework.fastad.model.AdPos;

public interface RewardAdCallback {
   /**
    * Events a reward ad reports back to its host.
    */
   void onAdResult(ReportEvent reportEvent);

   void onAdError(String message);

   void onAdLoaded();

   void onAdClick();

   void onAdDismiss();

   void onAdClose();

   void onRewardVerify();

   /** The user left the reward (the page's skip) at the ad position. */
   void onAdSkip(AdPos adPos);
}
