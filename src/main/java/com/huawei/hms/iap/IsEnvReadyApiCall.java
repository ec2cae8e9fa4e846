package com.huawei.hms.iap;

import android.app.PendingIntent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.iap.entity.IsEnvReadyResp;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.JsonUtil;

/**
 * Task API call that checks whether the IAP environment is ready.
 *
 * @see IsEnvReadyResp
 */
public final class IsEnvReadyApiCall extends TaskApiCall {
    /**
     * Constructor of IsEnvReadyApiCall.
     *
     * @param url is the URI of the call.
     * @param version is the version to call hmssdk.
     */
    public IsEnvReadyApiCall(String url, String version) {
        // The request body is the JSON for null, because this check sends no parameters.
        super(url, JsonUtil.createJsonString(null), version);
    }

    /**
     * Builds a Status from the return code of the IsEnvReadyResp and the PendingIntent, if any, of the error code.
     *
     * @param errorCode is the error code.
     * @param errorResp is the error response.
     */
    private static Status buildStatus(ResponseErrorCode errorCode, IsEnvReadyResp errorResp) {
        PendingIntent pendingIntent = null;
        // The parcelable is attached only when it is a PendingIntent; other types are dropped and
        // the status carries none.
        if (errorCode.getParcelable() instanceof PendingIntent) {
            pendingIntent = (PendingIntent) errorCode.getParcelable();
        }
        // The code comes from the parsed response, not the error code, and the message is always
        // empty.
        return new Status(errorResp.getReturnCode(), "", pendingIntent);
    }

    /**
     * This method is executed when IsEnvReadyApiCall is called.
     *
     * @param client the HMS client.
     * @param errorCode the error code.
     * @param strResponse the data in HMS client.
     * @param taskCompletionSource result to return.
     */
    @Override
    protected final void doExecute(
            AnyClient client,
            ResponseErrorCode errorCode,
            String strResponse,
            TaskCompletionSource taskCompletionSource) {
        IapHmsClient hmsClient = (IapHmsClient) client;
        if (errorCode == null) {

            // A missing error code fails the task with a generic status of 1, before analytics are
            // reported.
            taskCompletionSource.setException(new IapApiException(new Status(1)));
            return;
        }
        HiAnalyticsClient.reportExit(hmsClient.getContext(), getUri(), getTransactionId(), errorCode.getStatusCode(),
                errorCode.getErrorCode(), 40002300);

        // An empty body fails with the transport's code and reason, even when that code is 0.
        if (TextUtils.isEmpty(strResponse)) {
            taskCompletionSource.setException(new IapApiException(new Status(errorCode.getErrorCode(), errorCode.getErrorReason())));
            return;
        }

        // Parsed before branching because both the success and the 60050 path build their status
        // from this response.
        IsEnvReadyResp isEnvReadyResp = new IsEnvReadyResp();
        JsonUtil.jsonToEntity(strResponse, isEnvReadyResp);
        if (errorCode.getErrorCode() == 0) {
            HMSLog.i("IsEnvReadyTaskApiCall", "onResult, success");
            IsEnvReadyResult isEnvReadyResult = new IsEnvReadyResult();
            isEnvReadyResult.setReturnCode(isEnvReadyResp.getReturnCode());
            isEnvReadyResult.setStatus(buildStatus(errorCode, isEnvReadyResp));
            taskCompletionSource.setResult(isEnvReadyResult);
            return;
        } else if (errorCode.getErrorCode() == 60050) {
            taskCompletionSource.setException(new IapApiException(buildStatus(errorCode, isEnvReadyResp)));
            return;
        }

        // Other nonzero codes fail with the transport's code and reason; the parsed response is
        // not used.
        HMSLog.i("IsEnvReadyTaskApiCall", "onResult, returnCode: " + errorCode.getErrorCode());
        taskCompletionSource.setException(new IapApiException(
                new Status(errorCode.getErrorCode(), errorCode.getErrorReason())));
    }
}
