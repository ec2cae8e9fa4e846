/*
 * Settles a Void task from the reply to a reach request. It fails with an ApiException holding the
 * error code and reason when either code is nonzero, and completes with null otherwise. The body
 * is not inspected, and one analytics exit is reported after either outcome.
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

public class ReachTaskApiCall extends TaskApiCall<GameHmsClient, Void> {
    ReachTaskApiCall(String url, String transactionId, String api) {
        super(url, transactionId, api);
    }

    @Override
    protected void doExecute(final GameHmsClient client, final ResponseErrorCode errorStatus, final String json,
            final TaskCompletionSource<Void> tcs) {
        HMSLog.i("ReachTaskApiCall", "AchievementsTaskApiCall onResult " + errorStatus.getErrorCode());
        // The codes are tested in the opposite order from the sibling classes, but the outcome is
        // the same: either one being nonzero fails the task.
        if (errorStatus.getErrorCode() != 0 || errorStatus.getStatusCode() != 0) {
            tcs.setException(new ApiException(new Status(errorStatus.getErrorCode(), errorStatus.getErrorReason())));
        } else {
            // The error code logged here is always 0 on this branch.
            HMSLog.i("ReachTaskApiCall", "ReachTaskApiCall onResult rspCode" + errorStatus.getErrorCode());
            // Completing with null is how a Void task signals success.
            tcs.setResult(null);
        }
        // One report per reply, whichever branch ran.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), errorStatus.getStatusCode(),
            errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 30000000;
    }
}
