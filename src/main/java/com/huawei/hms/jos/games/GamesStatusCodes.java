package com.huawei.hms.jos.games;

/**
 * Status codes for Games APIs.
 */
public interface GamesStatusCodes {
    /**
     * Success.
     */
    int GAME_STATE_SUCCESS = 0;

    /**
     * Failed.
     */
    int GAME_STATE_FAILED = -1;

    /**
     * Internal error.
     */
    int GAME_STATE_ERROR = 7001;

    /**
     * Invalid network.
     */
    int GAME_STATE_NETWORK_ERROR = 7002;

    /**
     * You have canceled the logon.
     */
    int GAME_STATE_USER_CANCEL = 7003;

    /**
     * A user has canceled login.
     */
    int GAME_STATE_USER_CANCEL_LOGIN = 7004;

    /**
     * Incorrect parameters.
     */
    int GAME_STATE_PARAM_ERROR = 7005;

    /**
     * Function not supported.
     */
    int GAME_STATE_NO_SUPPORT = 7006;

    /**
     * A required parameter is null.
     */
    int GAME_STATE_PARAM_NULL = 7011;

    /**
     * The function is not supported.
     */
    int GAME_STATE_NOT_SUPPORT = 7010;

    /**
     * The request is repeatedly sent.
     */
    int GAME_STATE_CALL_REPEAT = 7012;

    /**
     * You have not logged in.
     */
    int GAME_STATE_NOT_LOGIN = 7013;

    /**
     * A user has not agreed to the protocol.
     */
    int GAME_STATE_DISAGREE_PROTOCOL = 7014;

    /**
     * Unregistered user.
     */
    int GAME_STATE_NOT_REGISTER = 7015;

    /**
     * Real-name registration is required.
     */
    int GAME_STATE_REALNAME_REGISTER = 7016;

    /**
     * The registration failed.
     */
    int GAME_STATE_REGISTER_FAIL = 7017;

    /**
     * The account failed to be initialized.
     */
    int GAME_STATE_NOT_INIT = 7018;

    /**
     * Game information not found.
     */
    int GAME_STATE_GAME_NOT_FOUND = 7020;

    /**
     * AppGallery is not supported.
     */
    int GAME_STATE_APPGALLERY_NOT_SUPPORT = 7024;

    /**
     * No achievement upgrade required.
     */
    int GAME_STATE_ACHIEVEMENT_NO_UPGRADE = 7200;

    /**
     * The achievement does not exist.
     */
    int GAME_STATE_ACHIEVEMENT_NONEXIST = 7201;

    /**
     * The achievement has been unlocked.
     */
    int GAME_STATE_ACHIEVEMENT_UNLOCKED = 7202;

    /**
     * Failed to unlock an achievement.
     */
    int GAME_STATE_ACHIEVEMENT_UNLOCK_FAILED = 7203;

    /**
     * The achievement function is not available.
     */
    int GAME_STATE_ACHIEVEMENT_NOT_SUPPORT = 7204;

    /**
     * The rankings function is not supported.
     */
    int GAME_STATE_RANKINGS_NOT_SUPPORT = 7205;

    /**
     * The archive was lost in a conflict.
     */
    int GAME_STATE_ARCHIVE_CONFLICT_LOST = 7207;

    /**
     * Failed to open a game archive.
     */
    int GAME_STATE_ARCHIVE_OPEN_FAILED = 7208;

    /**
     * Failed to add game archives.
     */
    int GAME_STATE_ARCHIVE_ADD_FAILED = 7209;

    /**
     * Failed to create a catalog.
     */
    int GAME_STATE_ARCHIVE_DIRECTORY_FAILED = 7210;

    /**
     * The game archive or catalog cannot be found.
     */
    int GAME_STATE_ARCHIVE_NOT_FOUND = 7211;

    /**
     * Game archiving is not supported.
     */
    int GAME_STATE_SAVEGAME_NOT_SUPPORT = 7212;

    /**
     * The number of archives exceeds the upper limit.
     */
    int GAME_STATE_ARCHIVE_NUM_MAX_LIMIT = 7213;

    /**
     * The size of an archive exceeds the upper limit.
     */
    int GAME_STATE_ARCHIVE_SIZE_MAX_LIMIT = 7214;

    /**
     * The game ranking does not exist.
     */
    int GAME_STATE_RINGINGS_NOT_FOUND = 7215;

    /**
     * Archived images are not supported.
     */
    int GAME_STATE_ARCHIVE_IMAGE_NOT_SUPPORT = 7216;

    /**
     * The game archive has been saved into the cache.
     */
    int GAME_STATE_ARCHIVE_COMMIT_CACHED = 7217;

    /**
     * The game service authorization failed.
     */
    int GAME_STATE_GAMESERVICE_AUTHOR_FAILURE = 7218;

    /**
     * No drive is available to store the game archive.
     */
    int GAME_STATE_ARCHIVE_NO_DRIVE = 7219;
}
