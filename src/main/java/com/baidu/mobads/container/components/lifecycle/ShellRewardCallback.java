/*
 * Lifecycle callback for download reward sessions, used when the download had finished at
 * startReward. When the shell activity is created it detaches the controller's current callback
 * from the dispatcher and hands over to ShellCloseCallback. Otherwise a stop stamps the leave
 * time, and the next resume subtracts the time away from the remaining reward time, reports and
 * ends the session.
 */
package com.baidu.mobads.container.components.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mobads.container.activity.ShellActivityRegistry;
import com.baidu.mobads.container.util.PackageUtils;

public class ShellRewardCallback implements ActivityLifecycleListener {
    final FeedRewardController owner;

    public ShellRewardCallback(FeedRewardController owner) {
        this.owner = owner;
    }

    @Override
    public void onCreated(Activity activity, Bundle savedInstanceState) {
        try {
            // Matched by fully qualified class name; any Throwable is printed and leaves the
            // callback attached.
            if (activity != null && "com.baidu.mobads.sdk.api.BdShellActivity".equals(activity.getClass().getName())) {
                ActivityLifecycleDispatcher.getInstance().removeListener(FeedRewardController.getContext(owner), FeedRewardController.getListener(owner));
                owner.shellListener = new ShellCloseCallback(this);
                ShellActivityRegistry.getInstance().register(owner.shellListener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStarted(Activity activity) {
    }

    @Override
    public void onResumed(Activity activity) {
        if (FeedRewardController.hasLeftApp(owner)) {
            try {
                long rewardMs = System.currentTimeMillis() - FeedRewardController.getLeftAppTime(owner);
                int left = (int) (owner.adRequest.getFeedRewardRemainingTimeMs() - rewardMs);
                owner.adRequest.setFeedRewardRemainingTimeMs(left);
                // Example: 15000 ms remaining and 20000 ms away gives -5000, so the reward
                // completes with reason 0.
                if (owner.adRequest.getFeedRewardRemainingTimeMs() <= 0) {
                    if (owner.rewardListener != null) {
                        owner.reportReward(true, "0");
                        owner.rewardListener.onRewardComplete();
                    }
                } else {
                    // With time still left, the reward also completes early when the downloaded
                    // package is now installed; reason 2 is reported and the remaining time is
                    // forced to 0. Otherwise only whole seconds are passed on, so 9500 ms becomes
                    // 9.
                    if (FeedRewardController.isDownloadReady(owner) && FeedRewardController.getContext(owner) != null && owner.adRequest != null && !TextUtils.isEmpty(owner.adRequest.getAppPackageName()) && PackageUtils.isPackageInstalled(FeedRewardController.getContext(owner), owner.adRequest.getAppPackageName())) {
                        if (owner.rewardListener != null) {
                            owner.reportReward(false, "2");
                            owner.rewardListener.onRewardComplete();
                        }
                        owner.adRequest.setFeedRewardRemainingTimeMs(0);
                    } else if (owner.rewardListener != null) {
                        owner.reportReward(true, "0");
                        owner.rewardListener.onRewardRemaining(left / 1000);
                    }
                }
                // Any Throwable above skips this cleanup and leaves the callback attached.
                FeedRewardController.cleanup(owner);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onPaused(Activity activity) {
    }

    @Override
    public void onStopped(Activity activity) {
        // Unlike AppRewardCallback, every stop counts, whatever the activity.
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
