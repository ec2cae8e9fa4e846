package com.huawei.hms.jos.games;

/**
 * Game service API constants.
 *
 */
public class GameApiConstants {
    /**
     * Obtain the selected game storage list.
     *
     */
    public static final String GET_SELECT_ARCHIVE_INTENT = "game.getSelectArchiveIntent";

    /**
     * Create game storage.
     *
     */
    public static final String ARCHIVE_ADD = "game.addArchive";

    /**
     * Obtain maximum game storage size.
     *
     */
    public static final String GET_ARCHIVE_MAX_SIZE = "game.getArchiveMaxSize";

    /**
     * Get current game summary
     *
     */
    public static final String GET_LOCAL_GAME_SUMMARY = "game.getCurrentGameMetadata";

    /**
     * Get game summary
     *
     */
    public static final String GET_GAME_SUMMARY = "game.loadGameMetadata";

    /**
     * Load game player stats
     *
     */
    public static final String LOAD_GAME_PLAYER_STATS = "game.loadGamePlayerStats";

    /**
     * Check whether the buoy is shown.
     *
     */
    public static final String IS_SHOW_BUOY = "game.isShowBuoy";

    /**
     * Obtain the game storage Meta data list.
     *
     */
    public static final String LOAD_ARCHIVE_METADATA = "game.loadArchiveMetadataList";

    /**
     * Obtain archive from bundle
     *
     */
    public static final String GET_ARCHIVE_FROM_BUNDLE = "game.getArchiveFromBundle";

    /**
     * Increase in-app events.
     *
     */
    public static final String EVENT_INCREMENT = "game.eventIncrement";

    /**
     * Load in-app event list.
     *
     */
    public static final String LOAD_EVENT = "game.loadEventList";

    /**
     * Unlock achievement.
     *
     */
    public static final String UNLOCK_ACHIEVEMENT = "game.unlockAchievement";

    /**
     * Unlock achievement immediately.
     *
     */
    public static final String UNLOCK_ACHIEVEMENT_IMMEDIATE = "game.unlockAchievementImmediate";

    /**
     * Display achievement.
     *
     */
    public static final String REVEAL_ACHIEVEMENT = "game.revealAchievement";

    /**
     * Display achievement immediately.
     *
     */
    public static final String REVEAL_ACHIEVEMENT_IMMEDIATE = "game.revealAchievementImmediate";

    /**
     * Increase achievement completion degree.
     *
     */
    public static final String INCREMENT_ACHIEVEMENT = "game.incrementAchievement";

    /**
     * Increase achievement completion degree immediately.
     *
     */
    public static final String INCREMENT_ACHIEVEMENT_IMMEDIATE = "game.incrementAchievementImmediate";

    /**
     * Set achievement steps.
     *
     */
    public static final String SET_ACHIEVEMENT_STEPS = "game.setAchievementSteps";

    /**
     * Set achievement steps immediately.
     *
     */
    public static final String SET_ACHIEVEMENT_STEPS_IMMEDIATE = "game.setAchievementStepsImmediate";
    /**
     * Load achievement list.
     *
     */
    public static final String LOAD_ACHIEVEMENT = "game.loadAchievementList";

    /**
     * Obtain achievement interface Intent.
     *
     */
    public static final String GET_ACHIEVEMENTS_INTENT = "game.getAchievementsIntent";

    /**
     * Load top scores
     */
    public static final String RANKING_LOAD_TOP_SCORE = "game.loadTopScore";

    /**
     * Obtain current player scores
     */
    public static final String LOAD_CURRENT_PLAYER_RANKING_SCORE = "game.loadCurrentPlayerRankingScore";

    /**
     * Obtain more scores
     */
    public static final String LOAD_MORE_SCORES = "game.loadMoreScores";

    /**
     * Obtain player-centered score page.
     */
    public static final String LOAD_PLAYER_CENTERED_PAGE_SCORES = "game.loadPlayerCenteredPageScores";

    /**
     * Obtain rankings Metadata information.
     *
     */
    public static final String LOAD_RANKINGS_META_DATA = "game.loadRankingsMetadata";

    /**
     * Obtain ranking Meta information.
     */
    public static final String LOAD_RANKING_META_DATA = "game.loadRankingMetadata";

    /**
     * Obtain player-centered scores.
     */
    public static final String LOAD_PLAYER_CENTERED_SCORES = "game.loadPlayerCenteredScores";

    /**
     * Obtain top score page.
     */
    public static final String RANKING_LOAD_TOP_SCORE_PAGE = "game.loadTopScorePage";

    /**
     * Obtain ranking interface Intent.
     *
     */
    public static final String GET_RANKING_INTENT = "game.getRankingIntent";

    /**
     * Submit score.
     *
     */
    public static final String RANKING_SUBMIT_SCORE = "game.submitScore";

    /**
     * Submit score and tag.
     */
    public static final String RANKING_SUBMIT_SCORE_TAG = "game.submitScoreTag";

    /**
     * Submit score immediately.
     *
     */
    public static final String RANKING_SUBMIT_SCORE_IMM = "game.submitScoreImmediate";

    /**
     * Submit score and tag immediately.
     */
    public static final String RANKING_SUBMIT_SCORE_IMM_TAG = "game.submitScoreImmediateTag";

    /**
     * Set rankings switch status.
     *
     */
    public static final String RANKING_SET_STATUS = "game.setRankingsSwitchStatus";

    /**
     * Obtain rankings switch status.
     *
     */
    public static final String RANKING_GET_STATUS = "game.getRankingsSwitchStatus";

    /**
     * Obtain ranking interface by time.
     *
     */
    public static final String GET_RANKING_BY_TIME_INTENT = "game.getRankingByTimeIntent";

    /**
     * Obtain all rankings interface
     *
     */
    public static final String GET_ALL_RANKINGS_INTENT = "game.getAllRankingsIntent";

    /**
     * Save player's game information.
     */
    public static final String SAVE_PLAYER_INFO = "game.savePlayerInfo";

    /**
     * Obtain player's game extra information.
     */
    public static final String GET_PLAYER_EXTRA_INFO = "game.getPlayerExtraInfo";

    /**
     * Submit user Game Event
     */
    public static final String SUBMIT_PLAYER_EVENT = "game.submitPlayerEvent";

    /**
     * Check mobile.
     */
    public static final String CHECK_MOBILE = "game.checkMobile";

    /**
     * Cancel game service
     */
    public static final String CANCEL_GAME_SERVICE = "game.cancelGameService";
    /**
     * Game Interface To Get Current Player
     */
    public static final String GET_CURRENT_PLAYER = "game.getCurrentPlayer";

    /**
     * Obtain player information from cache.
     */
    public static final String GET_CACHE_PLAYER = "game.getCachePlayer";

    /**
     * Obtain player ID from cache.
     */
    public static final String GET_CACHE_PLAYER_ID = "game.getCachePlayerId";

    /**
     * Obtain archive thumbnail.
     */
    public static final String GET_THUMBNAIL = "game.getThumbnail";

    /**
     * checkGameServiceLite.
     */
    public static final String CHECK_GAME_SERVICE_LITE = "game.checkGameServiceLite";

    /**
     * Resolve archive conflict
     */
    public static final String ARCHIVE_RESOLVE_CONFLICT = "game.resolveConflict";

    /**
     * archive open
     */
    public static final String ARCHIVE_OPEN = "game.openArchive";

    /**
     * archive delete
     */
    public static final String ARCHIVE_DELETE = "game.deleteArchive";

    /**
     * obtain miss product order
     */
    public static final String GET_MISS_PRODUCT_ORDER = "jos.getMissProductOrder";
}
