/*
 * Turns the service's reply into a list of archive summaries. On zero codes the body is parsed as
 * a JSON array, and each element is read as a string and given to the ArchiveSummary constructor.
 * The resulting list completes the task. An empty body, an empty array or a parse error completes
 * the task with null instead of failing it. Nonzero codes fail the task with an ApiException, and
 * both branches report the exit to HiAnalytics.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * api call for archive load
 */
public class ArchiveLoadTaskApiCall extends TaskApiCall<GameHmsClient, List<ArchiveSummary>> {

    public ArchiveLoadTaskApiCall(String path, String jsonParam, String sign) {
        super(path, jsonParam, sign);
    }

    @Override
    protected void doExecute(GameHmsClient client, ResponseErrorCode result, String response, TaskCompletionSource<List<ArchiveSummary>> tcs) {
        HMSLog.i("ArchiveMetadataTaskApiCall", "ArchiveMetadataTaskApiCall onResult " + result.getErrorCode());
        if ((result.getStatusCode() == 0) && (result.getErrorCode() == 0)) {
            List<ArchiveSummary> archive = parsArchiveSummaryFromJSONArray(response);
            // A null list covers an empty body, an empty array and malformed JSON alike, so the
            // result alone cannot tell these cases apart.
            if (null != archive) {
                tcs.setResult(archive);
            } else {
                tcs.setResult(null);
            }
            // Each branch reports its own exit after the task is settled.
            HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), result.getStatusCode(), result.getErrorCode(), ClientInfoUtil.getVersionCode(client.getContext()));
        } else {
            tcs.setException(new ApiException(new Status(result.getErrorCode(), result.getErrorReason())));
            HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), result.getStatusCode(), result.getErrorCode(), ClientInfoUtil.getVersionCode(client.getContext()));
        }
    }

    /**
     * Static, so it can be called without a call instance. getString gives the text form of each
     * element, so an array such as [{"a":1},{"b":2}] yields two summaries built from each object's
     * JSON text. An error on any element discards the partial list and returns null.
     */
    public static List<ArchiveSummary> parsArchiveSummaryFromJSONArray(String body) {
        if (TextUtils.isEmpty(body)) {
            HMSLog.w("ArchiveMetadataTaskApiCall", "parsArchiveMetadataFromJSONObject body is null");
            return null;
        }

        try {
            JSONArray substance = new JSONArray(body);
            // An empty array skips the loop and falls through to return null, not an empty list.
            if (substance.length() > 0) {
                List<ArchiveSummary> list = new ArrayList<>();
                for (int i = 0; i < substance.length(); i++) {
                    list.add(new ArchiveSummary(substance.getString(i)));
                }
                return list;
            }
        } catch (JSONException ignored) {
            HMSLog.e("ArchiveMetadataTaskApiCall", "parsePlayer from json meet excveption");
        }
        return null;
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

}
