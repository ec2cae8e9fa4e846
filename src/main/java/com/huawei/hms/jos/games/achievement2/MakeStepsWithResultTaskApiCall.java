/*
 * Settles a Boolean task from the reply to a make-steps request that expects a result. Nonzero
 * status or error codes fail the task with an ApiException. Otherwise the body's rspCode decides,
 * and the result is true only when it equals 0. Body text that is not a JSON object completes the
 * task with false rather than failing it, and each reply produces one analytics exit report.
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

import org.json.JSONException;
import org.json.JSONObject;

public class MakeStepsWithResultTaskApiCall extends TaskApiCall<GameHmsClient, Boolean> {
    MakeStepsWithResultTaskApiCall(String url, String transactionId, String api) {
        super(url, transactionId, api);
    }

    @Override
    protected void doExecute(final GameHmsClient client, final ResponseErrorCode errorStatus, final String json,
            final TaskCompletionSource<Boolean> tcs) {
        HMSLog.i("MakeStepsWithResultTaskApiCall", "AchievementsTaskApiCall onResult " + errorStatus.getErrorCode());
        if (errorStatus.getStatusCode() != 0 || errorStatus.getErrorCode() != 0) {
            tcs.setException(new ApiException(new Status(errorStatus.getErrorCode(), errorStatus.getErrorReason())));
            HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(),
                errorStatus.getStatusCode(), errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
            // Without this return the failed reply would go on to the body parse and be reported
            // twice.
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing rspCode reads as -1, so only an explicit 0 gives true; for example
            // {"rspCode":0} gives true and {"rspCode":1} gives false.
            boolean result = jsonObject.optInt("rspCode", -1) == 0;
            tcs.setResult(result);
        } catch (JSONException e) {
            HMSLog.i("MakeStepsWithResultTaskApiCall",
                "MakeStepsWithResultTaskApiCall onResult to json error" + errorStatus.getErrorCode());
            // The task still succeeds here, with false, so callers see no exception for a
            // malformed body.
            tcs.setResult(false);
        }
        // Reached after either the parsed result or the fallback.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), errorStatus.getStatusCode(),
            errorStatus.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 30000000;
    }
}
