/*
 * Counts time spent outside the app toward a feed reward on the non-download path chosen by
 * FeedRewardController.startReward. Stopping any activity other than AppActivity stamps the leave
 * time, and the next start of such an activity subtracts the time away from the request's
 * remaining reward time, reports the outcome and detaches.
 */
package com.baidu.mobads.container.components.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public class AppRewardCallback implements ActivityLifecycleListener {
    final FeedRewardController owner;

    public AppRewardCallback(FeedRewardController owner) {
        this.owner = owner;
    }

    @Override
    public void onCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onStarted(Activity activity) {
        // Example: 15000 ms remaining and 6000 ms away leaves 9000, passed as onRewardRemaining(9)
        // because the division truncates; 20000 ms away gives -5000 and onRewardComplete. Any
        // Throwable skips the cleanup.
        if (FeedRewardController.hasLeftApp(owner) && !FeedRewardController.checkAppActivity(owner, activity)) {
            try {
                long rewardMs = System.currentTimeMillis() - FeedRewardController.getLeftAppTime(owner);
                int left = (int) (owner.adRequest.getFeedRewardRemainingTimeMs() - rewardMs);
                owner.adRequest.setFeedRewardRemainingTimeMs(left);
                if (owner.adRequest.getFeedRewardRemainingTimeMs() <= 0) {
                    if (owner.rewardListener != null) {
                        owner.reportReward(true, "0");
                        owner.rewardListener.onRewardComplete();
                    }
                } else if (owner.rewardListener != null) {
                    owner.reportReward(false, "0");
                    owner.rewardListener.onRewardRemaining(left / 1000);
                }
                FeedRewardController.cleanup(owner);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onResumed(Activity activity) {
        // A non-AppActivity resuming before anything has been stopped ends tracking without a
        // report.
        if (!FeedRewardController.checkAppActivity(owner, activity) && !FeedRewardController.hasLeftApp(owner)) {
            FeedRewardController.cleanup(owner);
        }
    }

    @Override
    public void onPaused(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {
        if (FeedRewardController.checkAppActivity(owner, activity)) {
            return;
        }
        FeedRewardController.setLeftApp(owner, true);
        FeedRewardController.setLeftAppTime(owner, System.currentTimeMillis());
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onDestroyed(Activity activity) {
    }
}
