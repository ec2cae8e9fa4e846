/*
 * Completes the task for the game.getPlayerExtraInfo request that PlayersClientImpl sends, turning
 * the response body into a PlayerExtraInfo. The constructor arguments go straight to TaskApiCall.
 * doExecute then fails or fulfils the task and reports the exit to analytics.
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

public class GetPlayerExtraInfoTaskApiCall extends TaskApiCall<GameHmsClient, PlayerExtraInfo> {
    GetPlayerExtraInfoTaskApiCall(String str, String str2, String str3) {
        super(str, str2, str3);
    }

    @Override // com.huawei.hms.common.internal.TaskApiCall
    protected void doExecute(GameHmsClient gameHmsClient, ResponseErrorCode responseErrorCode, String str, TaskCompletionSource<PlayerExtraInfo> taskCompletionSource) {
        HMSLog.i("GetPlayerExtraInfoTaskApiCall", "GetPlayerExtraInfoTaskApiCall onResult " + responseErrorCode.getStatusCode());
        // A nonzero status code or a nonzero error code counts as failure. The exception's Status
        // carries only the error code and reason.
        if (responseErrorCode.getStatusCode() != 0 || responseErrorCode.getErrorCode() != 0) {
            taskCompletionSource.setException(new ApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
        } else {
            // The body goes to PlayerExtraInfo without a check, so an empty or malformed body
            // still yields an object with default fields.
            taskCompletionSource.setResult(new PlayerExtraInfo(str));
        }
        // Runs on both branches after the task is completed, reporting both codes and the SDK
        // version for this call's transaction.
        HiAnalyticsClient.reportExit(gameHmsClient.getContext(), getUri(), getTransactionId(), responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), ClientInfoUtil.getSdkVersion(gameHmsClient.getContext()));
    }

    @Override // com.huawei.hms.common.internal.TaskApiCall
    public int getMinApkVersion() {
        return 40000000;
    }
}
