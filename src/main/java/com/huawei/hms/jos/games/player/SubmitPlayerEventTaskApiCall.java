/*
 * Completes the task for game.submitPlayerEvent, passing the response body back as an unparsed
 * string on success. A nonzero status or error code fails it with an ApiException from the error
 * code and reason. Both paths then report the exit to analytics.
 */
package com.huawei.hms.jos.games.player;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

public class SubmitPlayerEventTaskApiCall extends TaskApiCall<GameHmsClient, String> {
    SubmitPlayerEventTaskApiCall(String str, String str2, String str3) {
        super(str, str2, str3);
    }

    @Override // com.huawei.hms.common.internal.TaskApiCall
    protected void doExecute(GameHmsClient gameHmsClient, ResponseErrorCode responseErrorCode, String str, TaskCompletionSource<String> taskCompletionSource) {
        HMSLog.i("SubmitPlayerEventTaskApiCall", "GetPlayerExtraInfoTaskApiCall onResult " + responseErrorCode.getStatusCode());
        if (responseErrorCode.getStatusCode() != 0 || responseErrorCode.getErrorCode() != 0) {
            taskCompletionSource.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
        } else {
            // Unlike PlayerIdTaskApiCall, an empty or null body is passed through as it is, not
            // turned into null.
            taskCompletionSource.setResult(str);
        }
        // Reported after the task is completed on both branches, with both codes and the SDK
        // version.
        HiAnalyticsClient.reportExit(gameHmsClient.getContext(), getUri(), getTransactionId(), responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), ClientInfoUtil.getSdkVersion(gameHmsClient.getContext()));
    }

    @Override // com.huawei.hms.common.internal.TaskApiCall
    public int getMinApkVersion() {
        return 40000000;
    }
}
