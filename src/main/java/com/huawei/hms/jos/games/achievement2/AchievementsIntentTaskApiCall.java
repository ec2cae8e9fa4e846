/*
 * Turns the service's reply to an achievements request into a Task result. A success whose
 * parcelable payload is an Intent completes the task with that Intent. Any nonzero status or error
 * code fails the task with an ApiException, and so does a payload that is not an Intent. Error
 * code 7204, and the missing-Intent case (itself reported to the caller as 7204), also start an
 * update check for the game assistant package through AppUpdateManager, whose listener hands off
 * to UpdateLauncher. Each path ends with one HiAnalyticsClient exit report.
 */
package com.huawei.hms.jos.games.achievement2;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.jos.games.assist.UpdateLauncher;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

/**
 *  Returns the achievements intent; on error 7204 or a missing intent, checks the game assistant for an update
 */
public class AchievementsIntentTaskApiCall extends TaskApiCall<GameHmsClient, Intent> {

    AchievementsIntentTaskApiCall(String url, String transactionId,
        String api) {
        super(url, transactionId, api);
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode errorStatus, String jsonResults,
        TaskCompletionSource<Intent> tcs) {
        HMSLog.i("AchievementsTaskApiCall", "AchievementsTaskApiCall onResult: " + errorStatus.getErrorCode());
        // Either code being nonzero counts as failure; the Status built below carries only the
        // error code and reason, while the status code goes only to analytics.
        if (errorStatus.getStatusCode() != 0 || errorStatus.getErrorCode() != 0) {
            // Only error code 7204 triggers the assistant update check; every other failure just
            // fails the task.
            if (7204 == errorStatus.getErrorCode()){
                installGameAssistant();
            }
            tcs.setException(new ApiException(new Status(errorStatus.getErrorCode(), errorStatus.getErrorReason())));
            HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(),
                errorStatus.getStatusCode(), errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
            // Returning here keeps a failed reply away from the payload step and from the second
            // analytics report below.
            return;
        }
        Parcelable data = errorStatus.getParcelable();
        if (data instanceof Intent) {
            tcs.setResult((Intent)data);
        } else {
            // A reply with zero codes but no Intent is failed with the same 7204 used on the error
            // path, so callers see one code for both cases.
            Status status = new Status(7204, errorStatus.getErrorReason());
            installGameAssistant();
            tcs.setException(new ApiException(status));
        }
        // Analytics gets the reply's own codes, so a missing-Intent failure is reported here with
        // zeros, not with 7204.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(),
            errorStatus.getStatusCode(), errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    /**
     * Reads the activity from GameContextHolder and asks AppUpdateManager to check the game
     * assistant package against version 1001000000; the outcome arrives later in
     * AssistantCallback.
     */
    private void installGameAssistant() {
        Activity activity = GameContextHolder.getInstance().getActivity();
        com.huawei.hms.jos.games.assist.AppUpdateManager.getInstance().checkUpdate(activity,
            "com.huawei.gameassistant", 1001000000, new AssistantCallback(activity));
    }

    /**
     * Keeps the activity captured when the check started, so whichever listener method fires opens
     * the update bridge on that same activity.
     */
    private static class AssistantCallback implements com.huawei.hms.jos.games.assist.AppUpdateManager.UpdateListener {
        private final Activity activity;

        public AssistantCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onUpdateAvailable(int size) {
            // Passes the reported size through to the update bridge.
            UpdateLauncher.getInstance().startUpdateBridgeWithSize(activity, size);
        }

        @Override
        public void onFailed() {
            // A failed check still opens the update bridge, just without a size.
            UpdateLauncher.getInstance().startUpdateBridge(activity);
        }
    }

    @Override
    public int getMinApkVersion() {
        return 30000000;
    }
}
