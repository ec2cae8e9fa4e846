/*
 * Implements the rankings client by turning each public call into a JSON request sent to the game
 * service under a fixed method name. Each public method first calls reportEntry to get a
 * transaction id, then runs the access check and builds the request on top of attachBaseRequest.
 * It wraps the request in a TaskApiCall subclass and passes that to doGameServiceBusiness. The
 * transaction id travels into that call object so its result handler can report the matching exit.
 * An access failure becomes an already failed task, or a silent return for the two
 * submitRankingScore overloads.
 */
package com.huawei.hms.jos.games.ranking;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.GamesBaseClientImpl;
import com.huawei.hms.jos.games.RankingsClient;
import com.huawei.hms.support.api.game.util.ClientInfoUtil;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.Checker;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rankings Client
 */
public final class RankingsClientImpl extends GamesBaseClientImpl implements RankingsClient {
    private static final String TAG = "RankingsClientImpl";

    /**
     * constructor
     *
     * @param activity
     * @param options
     */
    public RankingsClientImpl(Activity activity, AuthHuaweiId options) {
        super(activity, options);
    }

    /**
     * get Total Rankings Intent
     */
    @Override
    public Task<Intent> getTotalRankingsIntent() {
        // reportEntry runs before the access check. A failed check therefore leaves an entry
        // reported with no call object created to report its exit.
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.getAllRankingsIntent", ClientInfoUtil.getSdkVersion(getContext()));
        // checkAccess returns null when the call may proceed. A non-null exception is delivered
        // through an already failed task instead of being thrown, so callers always see errors
        // through the returned task.
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<Intent> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        // The request object returned by attachBaseRequest is the one used from here on, so its
        // result replaces jsonReq.
        jsonReq = attachBaseRequest(jsonReq);
        // RankingIntentTaskApiCall produces the intent for this method and for both
        // getRankingIntent overloads; only the method name and the request keys differ.
        return doGameServiceBusiness(
                new RankingIntentTaskApiCall("game.getAllRankingsIntent", jsonReq.toString(), transactionId));
    }

    /**
     * get Ranking Intent
     *
     * @param rankingId
     */
    @Override
    public Task<Intent> getRankingIntent(final String rankingId) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.getRankingIntent", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource<Intent> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(apiException);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
        } catch (JSONException e) {
            // The ranking id is passed through truncateRankingId, so at most its last four
            // characters reach the log.
            HMSLog.e(TAG, "getRankingIntent create jsonReq failed, " + "rankingId:" + truncateRankingId(rankingId));
        }
        return doGameServiceBusiness(
                new RankingIntentTaskApiCall("game.getRankingIntent", jsonReq.toString(), transactionId));
    }

    /**
     * get Ranking Intent
     *
     * @param rankingId
     * @param timeDimension
     */
    @Override
    public Task<Intent> getRankingIntent(String rankingId, int timeDimension) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.getRankingByTimeIntent", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<Intent> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            // Adds timeDimension and uses the separate method name game.getRankingByTimeIntent;
            // otherwise this matches the single-argument overload.
            jsonReq.put("timeDimension", timeDimension);
        } catch (JSONException e) {
            HMSLog.e(TAG, "getRankingByTimeIntent create jsonReq failed, " + "rankingId:" + truncateRankingId(rankingId));
        }
        return doGameServiceBusiness(
                new RankingIntentTaskApiCall("game.getRankingByTimeIntent", jsonReq.toString(), transactionId));
    }

    /**
     * get Ranking Top Scores
     *
     * @param rankingId
     * @param timeSpan
     * @param count
     * @param offset
     * @param pageDirection
     * @return RankingScores
     */
    @Override
    public Task<RankingScores> getRankingTopScores(String rankingId, int timeSpan, int count, long offset,
        int pageDirection) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.loadTopScorePage", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource<RankingScores> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(apiException);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            jsonReq.put("timeSpan", timeSpan);
            // This paged form sends its paging under the keys offset, direct and count.
            // getMoreRankingScores uses offsetPlayerRank, pageDirection and maxResults for similar
            // values, so the two key sets are not interchangeable.
            jsonReq.put("offset", offset);
            jsonReq.put("direct", pageDirection);
            jsonReq.put("count", count);
        } catch (JSONException e) {
            HMSLog.e(TAG, "getRankingTopScores create jsonReq failed, " + "rankingId:" + truncateRankingId(rankingId));
        }
        // Both getRankingTopScores overloads parse their reply through RankingTopScoreTaskApiCall;
        // only the method name and the request keys differ.
        return doGameServiceBusiness(
                new RankingTopScoreTaskApiCall("game.loadTopScorePage", jsonReq.toString(), transactionId));
    }

    /**
     * get Ranking Top Scores
     *
     * @param rankingId
     * @param timeSpan
     * @param count
     * @param realTime
     * @return RankingScores
     */
    @Override
    public Task<RankingScores> getRankingTopScores(final String rankingId, final int timeSpan, final int count,
        final boolean realTime) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.loadTopScore", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource<RankingScores> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(apiException);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            jsonReq.put("timeSpan", timeSpan);
            jsonReq.put("count", count);
            // The non-paged form sends isRealTime in place of an offset and a direction, under the
            // method name game.loadTopScore.
            jsonReq.put("isRealTime", realTime);
        } catch (JSONException e) {
            HMSLog.e(TAG, "getRankingTopScores create jsonReq failed, " + "rankingId:" + truncateRankingId(rankingId));
        }
        return doGameServiceBusiness(
                new RankingTopScoreTaskApiCall("game.loadTopScore", jsonReq.toString(), transactionId));
    }

    /**
     * submit Ranking Score
     *
     * @param rankingId
     * @param rawScore
     */
    @Override
    public void submitRankingScore(final String rankingId, final long rawScore) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.submitScore", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException checkResult = checkAccess();
        // With no task to fail, an access error is dropped silently and nothing is sent, although
        // the entry was already reported.
        if (checkResult != null) {
            return;
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            jsonReq.put("score", rawScore);
        } catch (JSONException e) {
            HMSLog.e(TAG, "submitRankingScore create jsonReq failed, " + "rankingId:" + truncateRankingId(rankingId));
        }
        // The returned task is discarded, so callers get neither result nor error from this
        // submission. submitScoreWithResult sends the same keys and returns a task.
        doGameServiceBusiness(
                new RankingSubmitScoreApiCall("game.submitScore", jsonReq.toString(), transactionId));
    }

    /**
     * submit Score With Result
     *
     * @param rankingId
     * @param score
     * @return Task result submit
     */
    @Override
    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.submitScoreImmediate", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<ScoreSubmissionInfo> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            // Same rankingId and score keys as submitRankingScore, but sent as
            // game.submitScoreImmediate, and RankingSubmitScoreNowApiCall turns the reply into a
            // ScoreSubmissionInfo.
            jsonReq.put("score", score);
        } catch (JSONException e) {
            HMSLog.e(TAG, "submitScoreWithResult create jsonReq failed, " + "rankingId:" + truncateRankingId(rankingId));
        }
        return doGameServiceBusiness(
                new RankingSubmitScoreNowApiCall("game.submitScoreImmediate", jsonReq.toString(), transactionId));
    }

    /**
     * get Ranking Status
     *
     * @return Task result
     */
    @Override
    public Task<Integer> getRankingSwitchStatus() {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.getRankingsSwitchStatus", ClientInfoUtil.getSdkVersion(getContext()));
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<Integer> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        // No JSON is put here beyond the base request, so no JSONException handling is needed.
        jsonReq = attachBaseRequest(jsonReq);
        return doGameServiceBusiness(
                new RankingGetStatusTaskApiCall("game.getRankingsSwitchStatus", jsonReq.toString(), transactionId));
    }

    /**
     * set Ranking Switch Status
     *
     * @param rankingSwitchStatus
     * @return task result
     */
    @Override
    public Task<Integer> setRankingSwitchStatus(int rankingSwitchStatus) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.setRankingsSwitchStatus", ClientInfoUtil.getSdkVersion(getContext()));
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<Integer> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            // The status goes under the snake_case key ranking_switch_status, unlike the camelCase
            // keys of the other requests.
            jsonReq.put("ranking_switch_status", rankingSwitchStatus);
        } catch (JSONException e) {
            // There is no ranking id here, so the log carries the status value itself.
            HMSLog.e(TAG, "setRankingSwitchStatus create jsonReq failed, status:" + rankingSwitchStatus);
        }
        return doGameServiceBusiness(
                new RankingSetStatusTaskApiCall("game.setRankingsSwitchStatus", jsonReq.toString(), transactionId));
    }

    /**
     * get Current Player RankingScore
     *
     * @param rankingId
     * @param timeDimension
     * @return Task result
     */
    @Override
    public Task<RankingScore> getCurrentPlayerRankingScore(String rankingId, final int timeDimension) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.loadCurrentPlayerRankingScore", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<RankingScore> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            // The time dimension is sent to the server and also passed to the call object below.
            jsonReq.put("timeDimension", timeDimension);
        } catch (JSONException e) {
            HMSLog.e(TAG, "getCurrentPlayerRankingScore create jsonReq failed, " + "rankingId:" + truncateRankingId(
                    rankingId));
        }
        // CurrentPlayerRankingScoreTaskApiCall keeps its own copy of timeDimension to pick the
        // matching entry from the reply's myScores array.
        return doGameServiceBusiness(
                new CurrentPlayerRankingScoreTaskApiCall("game.loadCurrentPlayerRankingScore", jsonReq.toString(),
                    timeDimension, transactionId));
    }

    /**
     * get Ranking Summary
     *
     * @param realTime
     * @return Task result
     */
    @Override
    public Task<List<Ranking>> getRankingSummary(final boolean realTime) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.loadRankingsMetadata", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(realTime);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<List<Ranking>> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("isRealTime", realTime);
        } catch (JSONException e) {
            HMSLog.e(TAG, "getRankingSummary create jsonReq failed, isRealTime:" + realTime);
        }
        // The list result comes from GetTotalRankingSummaryApiCall; the single-ranking overload
        // uses GetRankingSummaryApiCall under a different method name.
        return doGameServiceBusiness(
                new GetTotalRankingSummaryApiCall("game.loadRankingsMetadata", jsonReq.toString(), transactionId));
    }

    /**
     * get Ranking Summary
     *
     * @param rankingId
     * @param realTime
     * @return Task result
     */
    @Override
    public Task<Ranking> getRankingSummary(final String rankingId, final boolean realTime) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.loadRankingMetadata", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        Checker.checkNonNull(realTime);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<Ranking> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            jsonReq.put("isRealTime", realTime);
        } catch (JSONException e) {
            HMSLog.e(TAG, "getRankingSummary create jsonReq failed, rankingId:" + truncateRankingId(rankingId));
        }
        // Sent as game.loadRankingMetadata, with rankingId added to the isRealTime flag used by
        // the list form.
        return doGameServiceBusiness(
                new GetRankingSummaryApiCall("game.loadRankingMetadata", jsonReq.toString(), transactionId));
    }

    /**
     * get More Ranking Scores
     *
     * @param rankingId
     * @param rankPageOffset
     * @param count
     * @param pageDirection
     * @param timeSpan
     * @return Task result
     */
    @Override
    public Task<RankingScores> getMoreRankingScores(String rankingId, long rankPageOffset, int count, int pageDirection,
        int timeSpan) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.loadMoreScores", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<RankingScores> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            // rankPageOffset is sent as offsetPlayerRank and count as maxResults.
            jsonReq.put("offsetPlayerRank", rankPageOffset);
            jsonReq.put("maxResults", count);
            jsonReq.put("pageDirection", pageDirection);
            // The timeSpan argument goes out under the key timeDimension, not timeSpan as in
            // getRankingTopScores.
            jsonReq.put("timeDimension", timeSpan);
        } catch (JSONException e) {
            HMSLog.e(TAG, "getMoreRankingScores create jsonReq failed, " + "rankingId:" + truncateRankingId(rankingId));
        }
        // MoreRankingScoresTaskApiCall fails the task with 7215 when the reply yields no page.
        return doGameServiceBusiness(
                new MoreRankingScoresTaskApiCall("game.loadMoreScores", jsonReq.toString(), transactionId));
    }

    /**
     * get Player Centered RankingScores
     *
     * @param rankingId
     * @param timeSpan
     * @param maxResults
     * @param realTime
     * @return Task result
     */
    @Override
    public Task<RankingScores> getPlayerCenteredRankingScores(String rankingId, int timeSpan, int maxResults,
        boolean realTime) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.loadPlayerCenteredScores", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<RankingScores> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            // timeSpan is sent as timeDimension here too. Both getPlayerCenteredRankingScores
            // overloads share GetPlayerCenteredScoresApiCall for the reply.
            jsonReq.put("timeDimension", timeSpan);
            jsonReq.put("maxResults", maxResults);
            jsonReq.put("isRealTime", realTime);
        } catch (JSONException e) {
            HMSLog.e(TAG, "loadPlayerCenteredScores jsonReq exception");
        }
        return doGameServiceBusiness(
                new GetPlayerCenteredScoresApiCall("game.loadPlayerCenteredScores", jsonReq.toString(), transactionId));
    }

    /**
     * get Player Centered Ranking Scores
     *
     * @param rankingId
     * @param timeDimension
     * @param maxResults
     * @param startIndex
     * @param pageDirection
     * @return Task result
     */
    @Override
    public Task<RankingScores> getPlayerCenteredRankingScores(String rankingId, int timeDimension, int maxResults,
        long startIndex, int pageDirection) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.loadPlayerCenteredPageScores", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            TaskCompletionSource<RankingScores> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(checkResult);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            jsonReq.put("timeDimension", timeDimension);
            jsonReq.put("maxResults", maxResults);
            // startIndex becomes offsetPlayerRank, the same key getMoreRankingScores uses. This
            // request still goes to game.loadPlayerCenteredPageScores.
            jsonReq.put("offsetPlayerRank", startIndex);
            jsonReq.put("pageDirection", pageDirection);
        } catch (JSONException e) {
            HMSLog.e(TAG, "loadPlayerCenteredScores jsonReq exception");
        }
        // Only the method name separates this request from the non-paged overload, which sends
        // isRealTime rather than offsetPlayerRank and pageDirection.
        return doGameServiceBusiness(new GetPlayerCenteredScoresApiCall("game.loadPlayerCenteredPageScores",
                jsonReq.toString(), transactionId));
    }

    /**
     * submit Ranking Score
     *
     * @param rankingId
     * @param score
     * @param scoreTips
     */
    @Override
    public void submitRankingScore(String rankingId, long score, String scoreTips) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.submitScoreTag", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException checkResult = checkAccess();
        if (checkResult != null) {
            // As in the two-argument overload, an access error ends the call silently with nothing
            // sent.
            return;
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            jsonReq.put("score", score);
            // scoreTips goes out under the key scoreTag, the same key ScoreSubmissionInfo reads
            // back from each result.
            jsonReq.put("scoreTag", scoreTips);
        } catch (JSONException e) {
            HMSLog.e(TAG, "submitRankingScore tips create jsonReq failed, " + "rankingId:" + truncateRankingId(
                    rankingId));
        }
        // Shares RankingSubmitScoreApiCall with the untagged overload but uses the method name
        // game.submitScoreTag; the task is again discarded.
        doGameServiceBusiness(
                new RankingSubmitScoreApiCall("game.submitScoreTag", jsonReq.toString(), transactionId));
    }

    /**
     * submit Score With Result
     *
     * @param rankingId
     * @param score
     * @param scoreTips
     * @return Task result
     */
    @Override
    public Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score, String scoreTips) {
        String transactionId = HiAnalyticsClient.reportEntry(getContext(), "game.submitScoreImmediateTag", ClientInfoUtil.getSdkVersion(getContext()));
        Checker.checkNonNull(rankingId);
        ApiException apiException = checkAccess();
        if (apiException != null) {
            TaskCompletionSource<ScoreSubmissionInfo> taskCompletionSource = new TaskCompletionSource<>();
            taskCompletionSource.setException(apiException);
            return taskCompletionSource.getTask();
        }
        JSONObject jsonReq = new JSONObject();
        try {
            jsonReq = attachBaseRequest(jsonReq);
            jsonReq.put("rankingId", rankingId);
            jsonReq.put("score", score);
            // The tagged variant differs from the two-argument submitScoreWithResult only by the
            // scoreTag key and the method name game.submitScoreImmediateTag.
            jsonReq.put("scoreTag", scoreTips);
        } catch (JSONException e) {
            HMSLog.e(TAG, "submitScoreWithResult tips create jsonReq failed, " + "rankingId:" + truncateRankingId(
                    rankingId));
        }
        return doGameServiceBusiness(
                new RankingSubmitScoreNowApiCall("game.submitScoreImmediateTag", jsonReq.toString(), transactionId));
    }

    // Only the last four characters of the ranking id are logged.
    private String truncateRankingId(String rankingId) {
        // Example: "rank12345678" logs as "5678". A null id, or one of four or fewer characters,
        // logs as an empty string, so a short id is never printed whole.
        if (rankingId == null || rankingId.length() <= 4) {
            return "";
        } else {
            return rankingId.substring(rankingId.length() - 4);
        }
    }
}
