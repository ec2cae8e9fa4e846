/*
 * Completes the statistics task from the service reply. Any nonzero status or error code fails it
 * with an ApiException, an empty body gives a null result, and any other body is parsed into
 * GamePlayerStatistics.
 */
package com.huawei.hms.jos.games.playerstats;

import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.log.HMSLog;

public class PlayerStatsTaskApiCall extends TaskApiCall<GameHmsClient, GamePlayerStatistics> {
    private static final String TAG = "PlayerStatsTaskApiCall";

    PlayerStatsTaskApiCall(String method, String jsonHead, String transId) {
        super(method, jsonHead, transId);
    }

    @Override
    protected void doExecute(
            GameHmsClient gameHmsClient,
            ResponseErrorCode responseErrorCode,
            String result,
            TaskCompletionSource<GamePlayerStatistics> task) {
        HMSLog.i(
                TAG,
                "PlayerStatsTaskApiCall onResult code:" + responseErrorCode.getErrorCode());

        // Both codes must be 0 to succeed; for example, status 0 with error code 7 still fails,
        // and the Status keeps only the error code and reason, not the status code.
        if (responseErrorCode.getStatusCode() != 0 || responseErrorCode.getErrorCode() != 0) {
            HMSLog.e(TAG, "getGamePlayerStatistics failed");
            Status status =
                    new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason());
            task.setException(new ApiException(status));
            return;
        }

        // A null or empty body still completes successfully, with a null result that callers must
        // handle.
        if (TextUtils.isEmpty(result)) {
            task.setResult(null);
        } else {
            // Malformed JSON does not fail the task: the constructor logs the JSONException and
            // every field stays 0.
            task.setResult(new GamePlayerStatistics(result));
        }
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }
}
