/*
 * Settles a Void task from the reply to a make-steps request. If either the status code or the
 * error code is nonzero, the task fails with an ApiException that carries the error code and
 * reason. Otherwise it completes with null. The body is ignored, and the analytics exit is
 * reported after either branch.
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

public class MakeStepsTaskApiCall extends TaskApiCall<GameHmsClient, Void> {
    MakeStepsTaskApiCall(String url, String transactionId, String api) {
        super(url, transactionId, api);
    }

    @Override
    protected void doExecute(final GameHmsClient client, final ResponseErrorCode errorStatus, final String json,
            final TaskCompletionSource<Void> tcs) {
        HMSLog.i("MakeStepsTaskApiCall", "AchievementsTaskApiCall onResult " + errorStatus.getErrorCode());
        if (errorStatus.getStatusCode() != 0 || errorStatus.getErrorCode() != 0) {
            // The status code is not put into the Status; only analytics sees it.
            tcs.setException(new ApiException(new Status(errorStatus.getErrorCode(), errorStatus.getErrorReason())));
        } else {
            // On this branch the error code being logged is always 0.
            HMSLog.i("MakeStepsTaskApiCall", "MakeStepsTaskApiCall onResult rspCode" + errorStatus.getErrorCode());
            tcs.setResult(null);
        }
        // Shared by both branches, so exactly one report is made per reply.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), errorStatus.getStatusCode(),
            errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 30000000;
    }
}
