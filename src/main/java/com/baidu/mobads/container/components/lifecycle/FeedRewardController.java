/*
 * Drives one feed reward session: startReward classifies the ad's action, records a status code
 * and, while reward time remains, attaches a lifecycle callback to the shared
 * ActivityLifecycleDispatcher. The callbacks read and write this object's leave flag, leave time
 * and request through the static accessors, report through reportReward, notify rewardListener and
 * end the session with cleanup. cleanup clears the context, request and callback, after which
 * startReward and reportReward do nothing.
 */
package com.baidu.mobads.container.components.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.container.activity.ShellActivityListener;
import com.baidu.mobads.container.adrequest.AdRequest;
import com.baidu.mobads.container.util.AdActionResolver;
import com.baidu.mobads.container.util.StatisticsReporter;
import com.component.interfaces.RemoteReflectInterface;

public class FeedRewardController {
    /**
     * Set by a callback when an activity stops and read when the user comes back; leftAppTimeMs
     * holds the wall-clock time of that stop.
     */
    private volatile boolean leftApp = false;
    private volatile long leftAppTimeMs = 0;
    /**
     * True when the download status was 101 at the last startReward; it selects
     * ShellRewardCallback over AppRewardCallback.
     */
    private boolean downloadReady = false;
    /**
     * Sent as s4 in reports; stays -1 until startReward runs with context, request and listener
     * all present.
     */
    public String statusCode = "-1";
    private Context context;
    RewardListener rewardListener;
    AdRequest adRequest;
    ShellActivityListener shellListener;
    private ActivityLifecycleListener lifecycleListener;
    private String trackingId;
    private boolean reportFlag;

    public FeedRewardController(Context context, AdRequest adRequest, String trackingId, boolean reportFlag, RewardListener listener) {
        this.context = context;
        this.rewardListener = listener;
        this.adRequest = adRequest;
        this.trackingId = trackingId;
        this.reportFlag = reportFlag;
    }

    /**
     * The static accessors let the callback classes reach private state; each setter returns the
     * value it stored.
     */
    public static long setLeftAppTime(FeedRewardController controller, long timeMs) {
        controller.leftAppTimeMs = timeMs;
        return timeMs;
    }

    public static ActivityLifecycleListener getListener(FeedRewardController controller) {
        return controller.lifecycleListener;
    }

    public static void cleanup(FeedRewardController controller) {
        controller.unregisterListener();
    }

    public static boolean hasLeftApp(FeedRewardController controller) {
        return controller.leftApp;
    }

    public static long getLeftAppTime(FeedRewardController controller) {
        return controller.leftAppTimeMs;
    }

    public static boolean isDownloadReady(FeedRewardController controller) {
        return controller.downloadReady;
    }

    public static Context getContext(FeedRewardController controller) {
        return controller.context;
    }

    public static boolean checkAppActivity(FeedRewardController controller, Activity activity) {
        return controller.isAppActivity(activity);
    }

    public static boolean setLeftApp(FeedRewardController controller, boolean left) {
        controller.leftApp = left;
        return left;
    }

    public void startReward() {
        // Does nothing if context, request or listener is null, which includes any call after
        // cleanup.
        if (context != null && adRequest != null && rewardListener != null) {
            AdActionResolver.AdActionType type = AdActionResolver.getActionType(context, adRequest);
            // Download ads set 2, then 21 if the app is installed or 22 if the download status is
            // 101; with neither, the method returns with status 2 and attaches no callback.
            if (type == AdActionResolver.AdActionType.APP_DOWNLOAD) {
                statusCode = "2";
                boolean installed = AdActionResolver.isAppInstalled(context, adRequest, true);
                boolean downloadFinished = RemoteReflectInterface.getDownloadStatus(adRequest.getAppPackageName()) == 101;
                if (installed) {
                    statusCode = "21";
                } else if (downloadFinished) {
                    statusCode = "22";
                }
                downloadReady = downloadFinished;
                if (!installed && !downloadFinished) {
                    return;
                }
            } else if (type == AdActionResolver.AdActionType.LANDING_PAGE) {
                statusCode = "1";
            } else if (type == AdActionResolver.AdActionType.DEEP_LINK) {
                statusCode = "512";
            } else {
                statusCode = "0";
            }
            // Only a positive remaining time attaches a callback; each such call builds a new one
            // and stores it in lifecycleListener.
            if (adRequest.getFeedRewardRemainingTimeMs() > 0) {
                if (downloadReady) {
                    lifecycleListener = new ShellRewardCallback(this);
                } else {
                    lifecycleListener = new AppRewardCallback(this);
                }
                ActivityLifecycleDispatcher.getInstance().addListener(context, lifecycleListener);
            }
        }
    }

    private boolean isAppActivity(Activity activity) {
        return activity != null && "com.baidu.mobads.sdk.api.AppActivity".equals(activity.getClass().getName());
    }

    /**
     * Detaches the current callback from the dispatcher, then nulls the fields so the session
     * cannot restart or report; a second call finds null fields and only nulls them again.
     */
    private void unregisterListener() {
        if (context != null && lifecycleListener != null) {
            ActivityLifecycleDispatcher.getInstance().removeListener(context, lifecycleListener);
        }
        context = null;
        lifecycleListener = null;
        adRequest = null;
    }

    /**
     * s2 is the remaining time clamped at zero while s7 is the raw value, so -5000 ms is sent as
     * s2 0 and s7 -5000. Exceptions are printed and swallowed.
     */
    public void reportReward(boolean isReward, String reason) {
        try {
            if (context != null && adRequest != null) {
                StatisticsReporter.ReportBuilderFactory.create(context).setEventId(3624)
                        .put("reason", "feedRewardBack")
                        .put("s1", "" + adRequest.getFeedRewardOriginalRemainingTimeMs())
                        .put("s2", "" + Math.max(adRequest.getFeedRewardRemainingTimeMs(), 0))
                        .put("s3", isReward ? "1" : "0")
                        .put("s4", statusCode)
                        .put("s5", reason)
                        .putBoolean("s6", reportFlag)
                        .put("s7", "" + adRequest.getFeedRewardRemainingTimeMs())
                        .setTrackingId(trackingId)
                        .setAdRequest(adRequest)
                        .send();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
