/*
 * Converts the reply to "game.loadGameMetadata" into a GameSummary task outcome and then records
 * an analytics exit. A call succeeds only when both the status code and the error code are zero
 * and the body is non-empty.
 */
package com.huawei.hms.jos.games.gamesummary;

import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

public class GetGameSummaryTaskApiCall extends TaskApiCall<GameHmsClient, GameSummary> {
    GetGameSummaryTaskApiCall(String str, String str2, String str3) {
        super(str, str2, str3);
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

    @Override
    protected void doExecute(GameHmsClient gameHmsClient, ResponseErrorCode responseErrorCode, String str, TaskCompletionSource<GameSummary> taskCompletionSource) {
        HMSLog.i("GetGameSummaryTaskApiCall", "execute onResult " + responseErrorCode.getStatusCode());
        if (responseErrorCode.getStatusCode() == 0 && responseErrorCode.getErrorCode() == 0) {
            // A successful response with an empty body fails with code 7020 and keeps the
            // service's error reason.
            if (!TextUtils.isEmpty(str)) {
                // fromJson returns null for malformed JSON, so the task can succeed with a null
                // result.
                taskCompletionSource.setResult(GameSummary.fromJson(str));
            } else {
                taskCompletionSource.setException(new ApiException(new Status(7020, responseErrorCode.getErrorReason())));
            }
        } else {
            // The error code, not the status code, becomes the failure's status code.
            taskCompletionSource.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
        }
        // The exit is reported in every branch, after the task is settled, with the raw status and
        // error codes.
        HiAnalyticsClient.reportExit(gameHmsClient.getContext(), getUri(), getTransactionId(), responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), ClientInfoUtil.getSdkVersion(gameHmsClient.getContext()));
    }
}
