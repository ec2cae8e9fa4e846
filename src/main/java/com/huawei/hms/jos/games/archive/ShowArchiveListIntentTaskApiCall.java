/*
 * Turns the service's reply to a request for the archive-selection screen into an Intent result of
 * a task. Success requires both codes to be 0 and an Intent in the reply. A successful reply
 * without an Intent fails with status 7212, and so does a failed reply whose error code is 7212.
 * Both of these cases also start a version check of the "com.huawei.gameassistant" package on the
 * held activity, whose outcome goes to VersionCheckResultHandler. Every reply is then reported to
 * HiAnalytics.
 */
package com.huawei.hms.jos.games.archive;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.common.AppVersionChecker;
import com.huawei.hms.jos.games.assist.GameContextHolder;
import com.huawei.hms.jos.games.common.VersionCheckResultHandler;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

/**
 * This task gets the Intent for selecting the archive for user.
 */
public class ShowArchiveListIntentTaskApiCall extends TaskApiCall<GameHmsClient, Intent> {

    public ShowArchiveListIntentTaskApiCall(String uri, String transactionId, String json) {
        super(uri, transactionId, json);
    }

    @Override
    protected void doExecute(GameHmsClient gameHmsClient, ResponseErrorCode responseErrorCode, String s, TaskCompletionSource<Intent> taskCompletionSource) {
        HMSLog.i("SelectArchiveTaskApiCall", "SelectArchiveTaskApiCall onResult: " + responseErrorCode.getErrorCode());

        if (responseErrorCode.getStatusCode() == 0 && responseErrorCode.getErrorCode() == 0) {
            Parcelable parcelable = responseErrorCode.getParcelable();
            // A null parcelable also fails the instanceof test and takes the 7212 branch.
            if (parcelable instanceof Intent) {
                taskCompletionSource.setResult((Intent) parcelable);
            } else {
                // The 7212 status reuses the reply's error reason text.
                Status status = new Status(7212, responseErrorCode.getErrorReason());
                launchGameAssistant();
                taskCompletionSource.setException(new ApiException(status));
            }
        } else {
            // Other error codes only fail the task, without the version check.
            if (7212 == responseErrorCode.getErrorCode()) {
                launchGameAssistant();
            }

            taskCompletionSource.setException(new ApiException(
                    new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
        }

        HiAnalyticsClient.reportExit(gameHmsClient.getContext(), this.getUri(), this.getTransactionId(),
                responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(),
                ClientInfoUtil.getSdkVersion(gameHmsClient.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

    /**
     * Holds the activity captured when the check started and passes the check's outcome, with that
     * activity, to VersionCheckResultHandler.
     */
    private static class GameAssistantCallback implements AppVersionChecker.Callback {
        private final Activity activity;

        private GameAssistantCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckFailed(int statusCode) {
            VersionCheckResultHandler.getInstance().handleFailure(this.activity, statusCode);
        }

        @Override
        public void onCheckPassed() {
            VersionCheckResultHandler.getInstance().handleSuccess(this.activity);
        }
    }


    private void launchGameAssistant() {
        Activity activity = GameContextHolder.getInstance().getActivity();
        // The minimum version passed is 3000000 + 1000000000 = 1003000000; the activity is
        // whatever GameContextHolder holds at this moment.
        AppVersionChecker.getInstance().checkAppVersion(activity,
            "com.huawei.gameassistant",
            3000000 + 1000000000, // minimum game assistant version
            new GameAssistantCallback(activity));
    }
}
