/*
 * Completes the pending checkMobile task from the service response and then reports the call's
 * exit to analytics. A zero status code with a zero error code resolves the task with a
 * CheckResult parsed from the JSON body, or with null when the body is empty. Any other pair fails
 * the task with an ApiException that carries the error code and reason. The transaction ID given
 * to the constructor links the exit report to the entry recorded in MobileClientImpl.
 */
package com.huawei.hms.jos.games.mobile;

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

public class CheckMobileTaskApiCall extends TaskApiCall<GameHmsClient, CheckResult> {
    public CheckMobileTaskApiCall(String uri, String jsonParams, String transactionId) {
        super(uri, jsonParams, transactionId);
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode errorCode, String result,
                             TaskCompletionSource<CheckResult> task) {
        HMSLog.i("CheckMobileTaskApiCall", "CheckMobileTaskApiCall onResult " + errorCode.getStatusCode());
        // Both codes must be zero, so a zero status code with a nonzero error code still fails the
        // task.
        if (errorCode.getStatusCode() == 0 && errorCode.getErrorCode() == 0) {
            if (!TextUtils.isEmpty(result)) {
                // fromJson returns null for malformed JSON, so a successful task can still hold a
                // null result.
                CheckResult resultObject = CheckResult.fromJson(result);
                task.setResult(resultObject);
            } else {
                task.setResult(null);
            }
        } else {
            Status status = new Status(errorCode.getErrorCode(), errorCode.getErrorReason());
            task.setException(new ApiException(status));
        }
        // Runs after the task is completed on both branches, so every response is reported,
        // whether it succeeded or failed.
        HiAnalyticsClient.reportExit(client.getContext(), this.getUri(), this.getTransactionId(), errorCode.getStatusCode(), errorCode.getErrorCode(), ClientInfoUtil.getReportVersion(client.getContext()));
    }
}
