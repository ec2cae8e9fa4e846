package com.huawei.hms.jos.games.ranking;

/**
 * One time-dimension view of a player's score within a ranking. The constants mark unknown values
 * and name the time dimensions.
 */
public interface RankingVariant {
    /**
     * PLAYER_RANK_UNKNOWN is used to identify that the player`s score does not exist in the ranking.
     */
    public static final int PLAYER_RANK_UNKNOWN = -2;
    /**
     * PLAYER_SCORE_UNKNOWN is used to identify that the player`s score is null.
     */
    public static final int PLAYER_SCORE_UNKNOWN = -3;

    /**
     * The number of time dimensions supported.
     */
    public static final int NUM_TIME_DIMENSION = 3;

    /**
     * TIME_DIMENSION_DAILY is used to specify that the time dimension is today.
     */
    public static final int TIME_DIMENSION_DAILY = 0;

    /**
     * TIME_DIMENSION_WEEKLY is used to specify that the time dimension is this week.
     */
    public static final int TIME_DIMENSION_WEEKLY = 1;

    /**
     * TIME_DIMENSION_ALL_TIME is used to specify that the time dimension is the total.
     */
    public static final int TIME_DIMENSION_ALL_TIME = 2;

    /**
     * NUM_SCORES_UNKNOWN is used to specify that the number of scores is unknown.
     */
    public static final int NUM_SCORES_UNKNOWN = -1;

    /**
     * This field is used to get the ranking display value of the ranking variant.
     */
    String getDisplayRanking();

    /**
     * This field is used to get the player`s score display value of the ranking variant.
     */
    String getPlayerDisplayScore();

    /**
     * This field is used to get the total scores num of the ranking variant.
     */
    long getRankTotalScoreNum();

    /**
     * This field is used to get the player`s rank value of the ranking variant.
     */
    long getPlayerRank();

    /**
     * This field is used to get the score tips of the player.
     */
    String getPlayerScoreTips();

    /**
     * This field is used to get the raw score of the player.
     */
    long getPlayerRawScore();

    /**
     * This field is time dimension.
     *
     * @return time dimension.
     */
    int timeDimension();

    /**
     * This field tells whether player information is present.
     *
     * @return whether player information is present.
     */
    boolean hasPlayerInfo();
}
