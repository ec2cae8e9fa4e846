package app.reward2;

import auction.ReportEvent;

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
}
