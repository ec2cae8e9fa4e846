/*
 * Reads an integer limit from the service's JSON reply, under a key the caller chooses. On zero
 * codes the response is parsed as a JSON object, and the value under jsonKey completes the task. A
 * missing, zero or unparsable value fails the task with status 7001. Nonzero service codes fail it
 * with the returned error code and reason. An exit event is reported to HiAnalytics in every case.
 */
package com.huawei.hms.jos.games.archive;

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

/**
 * api call for archive limit size
 */
public class ArchiveLimitSizeTaskApiCall extends TaskApiCall<GameHmsClient, Integer> {

    /**
     * Set once in the constructor and used only to pick the field out of the response object.
     */
    private String jsonKey;

    public ArchiveLimitSizeTaskApiCall(String path, String jsonParam, String sign, String jsonKey) {
        super(path, jsonParam, sign);
        this.jsonKey = jsonKey;
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode result, String response, TaskCompletionSource<Integer> tcs) {
        HMSLog.i("ArchiveLimitSizeTaskApiCall", "ArchiveLimitSizeTaskApiCall onResult " + result.getStatusCode());
        if ((result.getStatusCode() == 0) && (result.getErrorCode() == 0)) {
            try {
                // A malformed response throws JSONException here and ends on the 7001 path.
                JSONObject substance = new JSONObject(response);
                // optInt yields 0 for an absent or non-numeric key, so a missing field and an
                // explicit zero both land in the failure branch.
                int limitSize = substance.optInt(jsonKey);
                if (limitSize != 0) {
                    tcs.setResult(limitSize);
                } else {
                    tcs.setException(new ApiException(new Status(7001)));
                }
            } catch (JSONException e) {
                HMSLog.e("ArchiveLimitSizeTaskApiCall", "parse ResponseBody failed, meet exception");
                tcs.setException(new ApiException(new Status(7001)));
            }
        } else {
            tcs.setException(new ApiException(new Status(result.getErrorCode(), result.getErrorReason())));
        }
        // Runs after every branch, including the JSON failures, once the task is settled.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), result.getStatusCode(), result.getErrorCode(), ClientInfoUtil.getVersionCode(client.getContext()));
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

}
