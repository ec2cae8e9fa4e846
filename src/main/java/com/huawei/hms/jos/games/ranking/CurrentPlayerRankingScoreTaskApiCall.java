/*
 * Completes a task with the current player's score for one time dimension, taken from a ranking
 * service reply. The client builds the call with the request JSON and the wanted time dimension.
 * When the call returns, doExecute casts the client and the task and passes them to handleResult.
 * handleResult reports the exit to analytics under the call's transaction id, then either fails
 * the task or parses the body. Parsing walks the leaderboard's myScores array and keeps the first
 * entry whose time dimension equals the stored one.
 */
package com.huawei.hms.jos.games.ranking;

import android.text.TextUtils;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CurrentPlayerRankingScoreTaskApiCall extends TaskApiCall {
    /**
     * Time dimension the caller asked for. It is kept because the reply can hold scores for
     * several dimensions, and parseRankingScore picks one by this value.
     */
    private int timeDimension;

    CurrentPlayerRankingScoreTaskApiCall(String url, String jsonString, int timeDimension, String transactionId) {
        super(url, jsonString, transactionId);
        this.timeDimension = timeDimension;
    }

    @Override
    protected void doExecute(AnyClient client, ResponseErrorCode responseCode, String responseJsonString, TaskCompletionSource taskCompletionSource) {
        handleResult((GameHmsClient)client, responseCode, responseJsonString,
            (TaskCompletionSource<RankingScore>)taskCompletionSource);
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

    protected void handleResult(GameHmsClient client, ResponseErrorCode responseCode, String responseString,
        TaskCompletionSource<RankingScore> taskCompletionSource) {
        HMSLog.i("GetCurrentPlayerRankingScoreTaskApiCall", "doExecute onResult " + responseCode.getErrorCode());
        // The exit report uses the transaction id handed in by the client, so it pairs with the
        // entry reported when the request was built.
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), responseCode.getStatusCode(),
            responseCode.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
        // Only a zero status code together with a zero error code counts as success; any other
        // pair fails the task with the server's error code and reason. An empty body on success
        // fails with the fixed code 7215.
        if (responseCode.getStatusCode() == 0 && responseCode.getErrorCode() == 0) {
            if (TextUtils.isEmpty(responseString)) {
                Status status = new Status(7215, responseCode.getErrorReason());
                taskCompletionSource.setException(new ApiException(status));
            } else {
                // The parse can return null when no myScores entry matches, the body is not valid
                // JSON, or an expected key is absent, so the task can succeed with a null score.
                RankingScore rankingScore = parseRankingScore(responseString, timeDimension);
                taskCompletionSource.setResult(rankingScore);
            }
        } else {
            Status status = new Status(responseCode.getErrorCode(), responseCode.getErrorReason());
            taskCompletionSource.setException(new ApiException(status));
        }
    }

    private RankingScore parseRankingScore(String responseString, int timeDimension) {
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        try {
            JSONObject responseObject = new JSONObject(responseString);
            JSONObject leaderboardObject = responseObject.getJSONObject("leaderboard");
            if (leaderboardObject == null) {
                return null;
            }
            JSONArray myScores = leaderboardObject.getJSONArray("myScores");
            if (myScores == null) {
                return null;
            }
            // Example: with stored dimension 2 and entries whose dimensions are 0, 2 and 2, the
            // loop returns the second entry at i = 1 and never builds the third.
            for (int i = 0; i < myScores.length(); i++) {
                RankingScore rankingScore = new RankingScore(myScores.getString(i));
                if (timeDimension == rankingScore.getTimeDimension()) {
                    return rankingScore;
                }
            }
        } catch (JSONException ex) {
            // A malformed body is only logged; control then falls through to return null.
            HMSLog.e("GetCurrentPlayerRankingScoreTaskApiCall", "parseRankingScoreData exception");
        }
        return null;
    }
}
