package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CancelGameServiceTaskApiCall.
 *
 */
public class CancelGameServiceTaskApiCall extends TaskApiCall<GameHmsClient, Boolean> {
    /**
     * Constructor
     *
     * @param uri uri
     * @param body json
     * @param trans trans
     */
    public CancelGameServiceTaskApiCall(String uri, String body, String trans) {
        super(uri, body, trans);
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode rsp, String body,
                             TaskCompletionSource<Boolean> tcs) {
        // Only the status code is logged here; the error code goes to the analytics exit report
        // below.
        HMSLog.i("CancelGameServiceTaskApiCall", "execute onResult " + rsp.getStatusCode());
        // Success needs both a zero status code and a zero error code.
        if (rsp.getStatusCode() == 0 && rsp.getErrorCode() == 0) {
            JSONObject rspJson = null;
            try {
                rspJson = new JSONObject(body);
                // A missing "cancelResult" key reads as false, not as an error.
                tcs.setResult(rspJson.optBoolean("cancelResult"));
            } catch (JSONException e) {
                // On a parse failure the task is failed with the parse exception, so callers waiting
                // on it still get a result.
                HMSLog.i("CancelGameServiceTaskApiCall", "CancelGameServiceTaskApiCall onResult body to json error");
                tcs.setException(e);
            }
        } else {
            // Pass the error code and reason on to the caller.
            tcs.setException(new ApiException(new Status(rsp.getErrorCode(), rsp.getErrorReason())));
        }
        // Runs on both branches, so every call reports its exit with the status and error codes.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), rsp.getStatusCode(),
            rsp.getErrorCode(), ClientInfoUtil.getKitSdkVersion(client.getContext()));
    }
}
