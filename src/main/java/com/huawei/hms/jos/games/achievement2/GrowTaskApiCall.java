/*
 * Settles a Void task from the reply to a grow request. If either the status code or the error
 * code is nonzero, the task fails with an ApiException carrying the error code and reason.
 * Otherwise it completes with null. The JSON body is never read, so success rests on the two codes
 * alone, and the analytics exit is reported on both paths.
 */
package com.huawei.hms.jos.games.achievement2;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

public class GrowTaskApiCall extends TaskApiCall<GameHmsClient, Void> {
    GrowTaskApiCall(String url, String transactionId, String api) {
        super(url, transactionId, api);
    }

    @Override
    protected void doExecute(final GameHmsClient client, final ResponseErrorCode errorStatus, final String json,
            final TaskCompletionSource<Void> tcs) {
        if (errorStatus.getStatusCode() != 0 || errorStatus.getErrorCode() != 0) {
            tcs.setException(new ApiException(new Status(errorStatus.getErrorCode(), errorStatus.getErrorReason())));
        } else {
            HMSLog.i("GrowTaskApiCall", "GrowTaskApiCall onResult rspCode" + errorStatus.getStatusCode());
            // null is the only value a Void task can hold; it simply marks completion.
            tcs.setResult(null);
        }
        // Reached on both branches, so each reply produces exactly one exit report.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), errorStatus.getStatusCode(),
            errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 30000000;
    }
}
