/*
 * Completes an archive-delete task with the raw response string when the status code and error
 * code are both zero. Otherwise it fails the task with an ApiException carrying the error code and
 * reason. After that it reports the call's exit to HiAnalytics. The response is passed on
 * unparsed, so a successful task may hold a null or empty string.
 */
package com.huawei.hms.jos.games.archive;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

/**
 * api call for archive delete
 */
public class ArchiveDeleteTaskApiCall extends TaskApiCall<GameHmsClient, String> {

    public ArchiveDeleteTaskApiCall(String path, String jsonParam, String sign) {
        super(path, jsonParam, sign);
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode result, String response, TaskCompletionSource<String> tcs) {
        HMSLog.i("ArchiveDeleteTaskApiCall", "ArchiveLimitSizeTaskApiCall onResult " + result.getStatusCode());
        if ((result.getStatusCode() == 0) && (result.getErrorCode() == 0)) {
            tcs.setResult(response);
        } else {
            tcs.setException(new ApiException(new Status(result.getErrorCode(), result.getErrorReason())));
        }
        // Reported only after the task is settled, whatever the outcome, and tagged with this
        // call's URI and transaction id.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), result.getStatusCode(), result.getErrorCode(), ClientInfoUtil.getVersionCode(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

}
