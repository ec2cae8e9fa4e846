/*
 * Holds the outcome of an immediate score submission, built from the server's JSON reply. The
 * package-private constructor reads rankingId and playerId. When a non-empty scoreResults array is
 * present, it fills a map from time span to an immutable Result. getSubmissionScoreResult then
 * looks up one time span in that map.
 */
package com.huawei.hms.jos.games.ranking;

import com.huawei.hms.support.log.HMSLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ScoreSubmissionInfo
 */
public final class ScoreSubmissionInfo {
    private String rankingId;

    private String playerId;

    /**
     * Keyed by each entry's timeSpan. An entry without timeSpan is stored under 0 by optInt, and a
     * later entry with the same span replaces an earlier one. The map is never null, so lookups on
     * a reply without results return null.
     */
    private Map<Integer, Result> resultsByTimeSpan = new HashMap<>();

    ScoreSubmissionInfo(JSONObject rspJson) {
        // A null reply leaves rankingId and playerId null and the map empty; a reply missing those
        // keys gives empty strings from optString instead.
        if (rspJson == null) {
            return;
        } else {
            rankingId = rspJson.optString("rankingId");
            playerId = rspJson.optString("playerId");
            JSONArray resultsJson = rspJson.optJSONArray("scoreResults");
            HMSLog.i("ScoreSubmissionInfo", "Result size:" + (resultsJson != null ? resultsJson.length() : " is null"));
            if (resultsJson != null && resultsJson.length() > 0) {
                parseResults(resultsJson);
            }
        }
    }

    private void parseResults(JSONArray resultsJson) {
        for (int i = 0; i < resultsJson.length(); i++) {
            // Elements that are not JSON objects are skipped rather than failing the whole parse.
            JSONObject objJson = resultsJson.optJSONObject(i);
            if (objJson != null) {
                Result data = parseResult(objJson);
                final int timeSpan = objJson.optInt("timeSpan");
                resultsByTimeSpan.put(timeSpan, data);
            }
        }
    }

    private Result parseResult(JSONObject rspJson) {
        long playerRawScore = rspJson.optLong("score", 0);
        String displayScore = rspJson.optString("displayScore", "");
        // Only newBest equal to 1 marks a new best; 0, a missing key or any other number gives
        // false. A missing score becomes 0, and a missing displayScore becomes an empty string.
        int newBestResult = rspJson.optInt("newBest", 0);
        return new Result(playerRawScore, displayScore, rspJson.optString("scoreTag"), newBestResult == 1);
    }

    /**
     * getRankingId
     *
     * @return getRankingId
     */
    public String getRankingId() {
        return rankingId;
    }

    /**
     * getPlayerId
     *
     * @return getPlayerId
     */
    public String getPlayerId() {
        return playerId;
    }

    /**
     * Result
     */
    public static final class Result {
        public final long playerRawScore;

        public final String displayScore;

        public final boolean isBest;

        public final String scoreTips;

        private Result(long playerRawScore, String displayScore, String scoreTips, boolean isBest) {
            this.playerRawScore = playerRawScore;
            this.displayScore = displayScore;
            this.scoreTips = scoreTips;
            this.isBest = isBest;
        }
    }

    /**
     * get Submission Score Result
     *
     * @param timeSpan
     * @return Result
     */
    public Result getSubmissionScoreResult(int timeSpan) {
        // Returns null for a time span the reply did not include, for example a request for 2 when
        // only spans 0 and 1 came back.
        return resultsByTimeSpan.get(timeSpan);
    }
}
