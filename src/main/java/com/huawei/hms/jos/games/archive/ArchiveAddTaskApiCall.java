/*
 * Handles the reply to an archive-add request. When the status code and the error code are both
 * zero, the response body becomes an ArchiveSummary that completes the task. Otherwise the task
 * fails with an ApiException built from the error code and reason. In both cases an exit event
 * goes to HiAnalytics afterwards.
 */
package com.huawei.hms.jos.games.archive;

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

/**
 * api call for archive add
 */
public class ArchiveAddTaskApiCall extends TaskApiCall<GameHmsClient, ArchiveSummary> {

    public ArchiveAddTaskApiCall(String path, String jsonParam, String sign) {
        super(path, jsonParam, sign);
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode result, String response,
                             TaskCompletionSource<ArchiveSummary> tcs) {
        HMSLog.i("ArchiveAddTaskApiCall", "ArchiveAddTaskApiCall onResult " + result.getErrorCode());
        // Both codes must be zero. A nonzero status with a zero error code still fails, and the
        // Status built then carries error code 0.
        if ((result.getStatusCode() == 0) && (result.getErrorCode() == 0)) {
            ArchiveSummary archive = parseArchiveSummary(response);
            // An empty body makes the parser return null, so the task still succeeds, with a null
            // result rather than an exception.
            if (null != archive) {
                tcs.setResult(archive);
            } else {
                tcs.setResult(null);
            }
        } else {
            tcs.setException(new ApiException(new Status(result.getErrorCode(), result.getErrorReason())));
        }
        // Runs after the task has been settled, on success and on failure alike.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), result.getStatusCode(), result.getErrorCode(), ClientInfoUtil.getVersionCode(client.getContext()));
    }

    /**
     * A null or empty body gives null. Any other text is handed whole to the ArchiveSummary string
     * constructor.
     */
    private static ArchiveSummary parseArchiveSummary(String body) {
        if (TextUtils.isEmpty(body)) {
            HMSLog.w("ArchiveAddTaskApiCall", "parsArchiveMetadataFromJSONObject body is null");
            return null;
        }
        return new ArchiveSummary(body);
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

}
