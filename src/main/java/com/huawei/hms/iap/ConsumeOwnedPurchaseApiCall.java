/*
 * Completes an in-app purchase consumption request by turning the HMS response into either a
 * ConsumeOwnedPurchaseResult or an IapApiException on the task. doExecute checks its inputs in a
 * fixed order: a missing error code, then the analytics report, then an empty body, then whether
 * the error code is 0. Only error code 0 with a non-empty body produces a result. Every other path
 * fails the task.
 */
package com.huawei.hms.iap;

import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResp;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.JsonUtil;

public final class ConsumeOwnedPurchaseApiCall extends TaskApiCall {
    public ConsumeOwnedPurchaseApiCall(String str, String str2, String str3) {
        super(str, str2, str3);
    }

    @Override
    protected final void doExecute(AnyClient anyClient, ResponseErrorCode responseErrorCode, String str,
            TaskCompletionSource taskCompletionSource) {
        // The cast expects the client to be an IapHmsClient, as IapClientBuilder creates; any
        // other AnyClient throws here, before the null check runs.
        IapHmsClient iapHmsClient = (IapHmsClient) anyClient;
        // With no error code there is nothing to report, so the task fails with status 1 and
        // analytics is skipped.
        if (responseErrorCode == null) {
            taskCompletionSource.setException(new IapApiException(new Status(1)));
            return;
        }
        // Runs before the empty-body and failure branches, so an exit is reported for every call
        // that has an error code.
        HiAnalyticsClient.reportExit(iapHmsClient.getContext(), getUri(), getTransactionId(),
                responseErrorCode.getStatusCode(), responseErrorCode.getErrorCode(), 40002300);
        // A null or empty body fails the task even when the error code is 0, using the response's
        // error code and reason.
        if (TextUtils.isEmpty(str)) {
            taskCompletionSource.setException(
                    new IapApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
            return;
        }
        if (responseErrorCode.getErrorCode() == 0) {
            HMSLog.i("ConsumeOwnedPurchaseTaskApiCall", "onResult, success");
            ConsumeOwnedPurchaseResp consumeOwnedPurchaseResp = new ConsumeOwnedPurchaseResp();
            // Fills the entity from the JSON body; the result then copies its return code,
            // message, purchase data and signature.
            JsonUtil.jsonToEntity(str, consumeOwnedPurchaseResp);
            ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult = new ConsumeOwnedPurchaseResult();
            consumeOwnedPurchaseResult.setReturnCode(consumeOwnedPurchaseResp.getReturnCode());
            consumeOwnedPurchaseResult.setErrMsg(consumeOwnedPurchaseResp.getErrMsg());
            consumeOwnedPurchaseResult.setConsumePurchaseData(consumeOwnedPurchaseResp.getConsumePurchaseData());
            consumeOwnedPurchaseResult.setDataSignature(consumeOwnedPurchaseResp.getDataSignature());
            // Uses the status code rather than the error code, paired with the error reason.
            consumeOwnedPurchaseResult.setStatus(
                    new Status(responseErrorCode.getStatusCode(), responseErrorCode.getErrorReason()));
            taskCompletionSource.setResult(consumeOwnedPurchaseResult);
            return;
        }
        // Any nonzero error code is logged and fails the task, even when a body is present.
        HMSLog.i("ConsumeOwnedPurchaseTaskApiCall",
                "onResult, returnCode: " + responseErrorCode.getErrorCode());
        taskCompletionSource.setException(
                new IapApiException(new Status(responseErrorCode.getErrorCode(), responseErrorCode.getErrorReason())));
    }
}
