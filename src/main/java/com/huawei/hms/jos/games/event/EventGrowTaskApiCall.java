/*
 * Completes the task for an event-increment request using only the service's response codes; the
 * response body is never read. Both the status code and the error code must be zero for success.
 */
package com.huawei.hms.jos.games.event;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

public class EventGrowTaskApiCall extends TaskApiCall<GameHmsClient, Void> {


    public EventGrowTaskApiCall(String uri, String jsonReq, String transId) {
        super(uri, jsonReq, transId);
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode rspCode, String jsonRsp, TaskCompletionSource<Void> tcs) {

        HMSLog.i("GrowTaskApiCall", "GrowTaskApiCall onResult rspCode" + rspCode.getErrorCode());
        // On success the task completes with null; a failure fails it with the error.
        if (rspCode.getStatusCode() != 0 || rspCode.getErrorCode() != 0) {
            tcs.setException(new ApiException(new Status(rspCode.getErrorCode(), rspCode.getErrorReason())));
        } else {
            tcs.setResult(null);
        }

        // The analytics exit, paired through the transaction id with the caller's reportEntry, is
        // sent after the task is completed on either path.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rspCode.getStatusCode(), rspCode.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 30003300;
    }
}
