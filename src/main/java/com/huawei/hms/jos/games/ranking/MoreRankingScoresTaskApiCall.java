/*
 * Completes a task with a page of ranking scores once the ranking service answers a
 * load-more-scores request. doExecute casts the client and the task and passes them to
 * handleResult. handleResult first reports the exit to analytics with the call's transaction id
 * and codes. On success it hands body parsing to RankingScoreParser.parseRankingScores.
 */
package com.huawei.hms.jos.games.ranking;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.ResponseErrorCode;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.jos.games.GameHmsClient;
import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

final class MoreRankingScoresTaskApiCall extends TaskApiCall {
    MoreRankingScoresTaskApiCall(String url, String jsonCall, String transactionId) {
        super(url, jsonCall, transactionId);
    }

    @Override
    protected void doExecute(AnyClient anyClient, ResponseErrorCode responseErrorCode,
        String responseJsonString, TaskCompletionSource taskCompletionSource) {
        handleResult((GameHmsClient)anyClient, responseErrorCode, responseJsonString,
            (TaskCompletionSource<RankingsClient.RankingScores>)taskCompletionSource);
    }

    @Override
    public int getMinApkVersion() {
        return 40000000;
    }

    protected void handleResult(GameHmsClient client, ResponseErrorCode responseCode,
        String responseString, TaskCompletionSource<RankingsClient.RankingScores> taskCompletionSource) {
        // The log line carries only the error code; the full status and error pair goes to the
        // analytics exit report just below.
        HMSLog.i("GetMoreRankingScoreApiCall", "doExecute onResult " + responseCode.getErrorCode());
        HiAnalyticsClient.reportExit(client.getContext(), getUri(), getTransactionId(), responseCode.getStatusCode(),
            responseCode.getErrorCode(), ClientInfoUtil.getSdkVersion(client.getContext()));
        // Success needs both the status code and the error code to be zero; otherwise the server's
        // error code and reason go into the ApiException.
        if (responseCode.getStatusCode() == 0 && responseCode.getErrorCode() == 0) {
            RankingsClient.RankingScores rankingScoresDeclaration
                    = RankingScoreParser.parseRankingScores(responseString);
            // A null from the parser fails the task with the fixed code 7215 and the server's
            // reason. setResult is reached only with a non-null page, so a successful task never
            // carries null.
            if (rankingScoresDeclaration == null) {
                Status status = new Status(7215, responseCode.getErrorReason());
                taskCompletionSource.setException(new ApiException(status));
            } else {
                taskCompletionSource.setResult(rankingScoresDeclaration);
            }
        } else {
            Status status = new Status(responseCode.getErrorCode(), responseCode.getErrorReason());
            taskCompletionSource.setException(new ApiException(status));
        }
    }
}
