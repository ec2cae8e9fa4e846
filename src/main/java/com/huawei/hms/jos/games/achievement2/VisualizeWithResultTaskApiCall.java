/*
 * Settles the task for a visualize request from the reply codes only. Despite the class name, the
 * task type is Void and the JSON body is never examined. Either code being nonzero fails the task
 * with an ApiException carrying the error code and reason; zero codes complete it with null. One
 * analytics exit report follows either outcome.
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

public class VisualizeWithResultTaskApiCall extends TaskApiCall<GameHmsClient, Void> {
    VisualizeWithResultTaskApiCall(String url, String transactionId, String api) {
        super(url, transactionId, api);
    }

    @Override
    protected void doExecute(final GameHmsClient client, final ResponseErrorCode errorStatus, final String json,
            final TaskCompletionSource<Void> tcs) {
        HMSLog.i("VisualizeWithResultTaskApiCall", "AchievementsTaskApiCall onResult " + errorStatus.getErrorCode());
        if (errorStatus.getStatusCode() != 0 || errorStatus.getErrorCode() != 0) {
            // The Status receives the error code, so a failure signalled only through the status
            // code yields a Status code of 0.
            tcs.setException(new ApiException(new Status(errorStatus.getErrorCode(), errorStatus.getErrorReason())));
        } else {
            // The status code logged here is always 0 on this branch.
            HMSLog.i("VisualizeWithResultTaskApiCall", "VisualizeWithResultTaskApiCall onResult rspCode" + errorStatus.getStatusCode());
            // No rspCode is parsed, so success means only that both reply codes were zero.
            tcs.setResult(null);
        }
        // Shared by both branches; one report per reply.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), errorStatus.getStatusCode(),
            errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 30000000;
    }
}
