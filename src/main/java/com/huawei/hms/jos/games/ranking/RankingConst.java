/*
 * Holds the JSON key names used by the ranking code. Ranking, RankingScore and
 * RankingVariantEntity read server replies through the JGW-prefixed keys, plus
 * RANKING_SDK_DISPLAY_SCORE.
 */
package com.huawei.hms.jos.games.ranking;

/**
 * Interface fields are implicitly public, static and final, so RANKING_SWITCH_STATUS is as
 * constant as the rest.
 */
public interface RankingConst {
    static final String RANKING_SDK_ID = "rankingId";

    static final String RANKING_SDK_PLAYER_ID = "playerId";

    static final String RANKING_SDK_SCORE = "score";

    static final String RANKING_SDK_SCORE_TAG = "scoreTag";

    static final String RANKING_SDK_IS_REALTIME = "isRealTime";

    /**
     * "timeSpan" is also the value of RANKING_SDK_SCORE_TIME_SPAN and SCORE_JGW_TIME_SPAN, and the
     * parsers read it through SCORE_JGW_TIME_SPAN, so editing one constant leaves the others
     * unchanged.
     */
    static final String RANKING_SDK_TIME_SPAN = "timeSpan";

    static final String RANKING_SDK_MAX_RESULTS = "maxResults";

    static final String RANKING_SDK_PAGE_DIRECTION = "pageDirection";

    static final String RANKING_SDK_SCORE_RESULTS = "scoreResults";

    static final String RANKING_SDK_COUNT = "count";

    /**
     * The parsers read the display score through this key, defaulting to "-3", the text of
     * PLAYER_SCORE_UNKNOWN.
     */
    static final String RANKING_SDK_DISPLAY_SCORE = "displayScore";

    static final String RANKING_SDK_DIRECT = "direct";

    static final String RANKING_SDK_OFFSET = "offset";

    static final String RANKING_SDK_OFFSET_PLAYER_RANK = "offsetPlayerRank";

    static final String RANKING_SDK_TIME_DIMENSION = "timeDimension";

    static final String RANKING_SDK_SCORE_TIME_SPAN = "timeSpan";

    static final String RANKING_SDK_SCORE_TYPE = "scoresType";

    static final String RANKING_SDK_SCORE_BEST = "newBest";

    static final String RANKING_JGW_ICON_IMAGE_URL = "iconImageUrl";

    static final String RANKING_JGW_ID = "leaderboardId";

    static final String RANKING_JGW_NAME = "name";

    static final String RANKING_JGW_SCORE_ORDER = "scoreOrder";

    /**
     * Ranking.fromJson turns each element of this array into one RankingVariantEntity.
     */
    static final String RANKING_JGW_MY_SCORES = "myScores";

    static final String RANKING_JGW_APPID = "appId";

    static final String RANKING_JGW_UPDATE_TIME = "updateTime";

    static final String SCORE_JGW_PLAYER = "player";

    static final String SCORE_JGW_NUM_SCORES = "numScores";

    static final String SCORE_JGW_PLAYER_NICK_NAME = "nickName";

    /**
     * A missing rank defaults to PLAYER_RANK_UNKNOWN (-2), and the displayed rank is formatted
     * from that value.
     */
    static final String SCORE_JGW_RANK = "rank";

    static final String SCORE_JGW_RAW_SCORE = "rawScore";

    static final String SCORE_JGW_TIME_SPAN = "timeSpan";

    static final String SCORE_JGW_DISPLAY_SCORE = "displayScore";

    static final String SCORE_JGW_SCORE_TAG = "scoreTag";

    /**
     * A non-empty avatar becomes the icon URI, and the same text with "&1080" appended becomes the
     * hi-res URI.
     */
    static final String SCORE_JGW_PLAYER_AVATAR = "avatar";

    static final String SCORE_JGW_UPDATE_TIME = "updateTime";

    String RANKING_SWITCH_STATUS = "ranking_switch_status";
}
