package com.huawei.hms.jos.games;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.HuaweiApiInterface;
import com.huawei.hms.jos.games.ranking.Ranking;
import com.huawei.hms.jos.games.ranking.RankingScore;
import com.huawei.hms.jos.games.ranking.ScoreSubmissionInfo;

import java.util.List;

/**
 * Interface providing game ranking APIs.
 */
public interface RankingsClient extends HuaweiApiInterface {
    /**
     * Submits game scores.
     *
     * @param rankingConstant Game ranking ID.
     * @param score Game score
     */
    void submitRankingScore(String rankingConstant, long score);

    /**
     * Submits game scores.
     *
     * @param rankingId Game ranking ID.
     * @param score Game score
     * @param extraData (Optional) Additional information
     */
    void submitRankingScore(String rankingId, long score, String extraData);

    /**
     * Submits game scores and returns the submission result.
     *
     * @param rankingId Game ranking ID
     * @param score Game score
     * @return {@link Task} <{@link ScoreSubmissionInfo}> Score-related information
     */
    Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score);

    /**
     * Submits game scores and returns the submission result.
     *
     * @param rankingId Game ranking ID
     * @param score Game score
     * @param extraData (Optional) Additional information
     * @return {@link Task} <{@link ScoreSubmissionInfo}> Score-related information
     */
    Task<ScoreSubmissionInfo> submitScoreWithResult(String rankingId, long score, String extraData);

    /**
     * Obtains the game ranking pop-up page.
     *
     * @param rankingConstant Game ranking ID
     * @return {@link Task} <{@link Intent}> Intent object for starting the rankings page
     */
    Task<Intent> getRankingIntent(String rankingConstant);

    /**
     * Obtains the game ranking pop-up page.
     *
     * @param rankingConstant Game ranking ID
     * @param timeDimension Time frame
     * @return {@link Task} <{@link Intent}> Intent object for starting the rankings page
     */
    Task<Intent> getRankingIntent(String rankingConstant, int timeDimension);

    /**
     * Obtains the all-around ranking pop-up page.
     *
     * @return {@link Task} <{@link Intent}> Intent object for starting the total rankings page
     */
    Task<Intent> getTotalRankingsIntent();

    /**
     * Obtains details of designated rankings.
     *
     * @param rankingConstant Game ranking ID
     * @param forceRefresh Whether to forcibly refresh data
     * @return {@link Task} <{@link Ranking}> Game ranking details
     */
    Task<Ranking> getRankingSummary(String rankingConstant, boolean forceRefresh);

    /**
     * Obtains details of all available rankings.
     *
     * @param forceRefresh Whether to forcibly refresh data
     * @return {@link Task} <{@link List<Ranking>}> Game rankings details
     */
    Task<List<Ranking>> getRankingSummary(boolean forceRefresh);

    /**
     * Obtains score information of a logged-in player from a game ranking.
     *
     * @param rankingConstant Game ranking ID
     * @param timeDimension Time frame
     * @return {@link Task} <{@link RankingScore}> Score details
     */
    Task<RankingScore> getCurrentPlayerRankingScore(String rankingConstant, int timeDimension);

    /**
     * Obtains the top player scores in a game ranking.
     *
     * @param rankingConstant Game ranking ID
     * @param timeDimension Time frame
     * @param maxResults Maximum number of scores to be obtained on each page
     * @param forceRefresh Whether to forcibly refresh data
     * @return {@link Task} <{@link RankingScores}> Score details
     */
    Task<RankingScores> getRankingTopScores(String rankingConstant, int timeDimension, int maxResults,
        boolean forceRefresh);

    /**
     * Obtains the previous or next page of top player scores.
     *
     * @param rankingConstant Game ranking ID
     * @param timeDimension Time frame
     * @param maxResults Maximum number of scores to be obtained on each page
     * @param currentResult Pagination position
     * @param pageDirection Page direction (previous or next)
     * @return {@link Task} <{@link RankingScores}> Score details
     */
    Task<RankingScores> getRankingTopScores(String rankingConstant, int timeDimension, int maxResults,
        long currentResult, int pageDirection);

    /**
     * Obtains top player scores around the current player score.
     *
     * @param rankingConstant Game ranking ID
     * @param timeDimension Time frame
     * @param maxResultsAround Maximum number of top player scores to be obtained around the current player
     * @param forceRefresh Whether to forcibly refresh data
     * @return {@link Task} <{@link RankingScores}> Score details
     */
    Task<RankingScores> getPlayerCenteredRankingScores(String rankingConstant, int timeDimension, int maxResultsAround,
        boolean forceRefresh);

    /**
     * Obtains top player scores around the current player score.
     *
     * @param rankingConstant Game ranking ID
     * @param timeDimension Time frame
     * @param maxResultsAround Maximum number of top player scores to be obtained around the current player
     * @param currentResult Pagination position
     * @param pageDirection Page direction (previous or next)
     * @return {@link Task} <{@link RankingScores}> Score details
     */
    Task<RankingScores> getPlayerCenteredRankingScores(String rankingConstant, int timeDimension, int maxResultsAround,
        long currentResult, int pageDirection);

    /**
     * Obtains the previous or next page of player scores.
     *
     * @param rankingConstant Game ranking ID
     * @param currentResult Pagination position
     * @param timeDimension Time frame
     * @param pageDirection Page direction (previous or next)
     * @param maxResultsPerPage Maximum number of scores to be obtained on each page
     * @return {@link Task} <{@link RankingScores}> Score details
     */
    Task<RankingScores> getMoreRankingScores(String rankingConstant, long currentResult, int timeDimension,
        int pageDirection, int maxResultsPerPage);

    /**
     * Sets the ranking switch status.
     *
     * @param switchStatus Switch status
     * @return {@link Task} <{@link Integer}> Switch status
     */
    Task<Integer> setRankingSwitchStatus(int switchStatus);

    /**
     * Obtains the ranking switch status.
     *
     * @return {@link Task} <{@link Integer}> Switch status
     */
    Task<Integer> getRankingSwitchStatus();

    /**
     * Class for querying game ranking information.
     */
    class RankingScores {
        /**
         * Ranking
         */
        private Ranking ranking;

        /**
         * Rankings list
         */
        private List<RankingScore> rankingScores;

        /**
         * Constructor
         *
         * @param ranking Ranking
         * @param scores Rankings list
         */
        public RankingScores(Ranking ranking, List<RankingScore> scores) {
            // Both fields are private and assigned only here, with no setters. Once built, an
            // instance always points to the same ranking and the same list object, although that
            // list's contents can still change.
            this.ranking = ranking;
            // The list is kept by reference rather than copied, so edits the caller makes to it
            // after construction show through getRankingScores. Neither argument is checked for
            // null. Nothing checks that the scores belong to the given ranking; keeping them
            // consistent is the caller's job.
            rankingScores = scores;
        }

        /**
         * Game ranking information
         *
         * @return {@link Ranking} Ranking information
         */
        public Ranking getRanking() {
            // Returns the same Ranking instance passed to the constructor, or null if null was
            // passed. It is not copied, so changes made through the returned object are seen by
            // every holder of this RankingScores.
            return ranking;
        }

        /**
         * Rankings list
         *
         * @return {@link List<RankingScore>} Rankings list
         */
        public List<RankingScore> getRankingScores() {
            // Returns the stored list itself, not a copy, so any change a caller makes to it
            // alters what this object holds and is seen by every later caller. A list given as
            // null at construction comes back as null, so callers should check before iterating.
            // Nothing here reorders, filters or limits the entries.
            return rankingScores;
        }
    }
}
