package com.huawei.hms.jos.games.archive;

/**
 * ArchiveConstants
 */
public class ArchiveConstants {
    /**
     * add archive action
     */
    public static final String ARCHIVE_ADD = "com.huawei.hms.games.ARCHIVE_NEW";

    /**
     * select archive action
     */
    public static final String ARCHIVE_SELECT = "com.huawei.hms.games.ARCHIVE_METADATA";

    /**
     * Shares the value -1 with STRATEGY_SELF. They are separate constants and are not meant to be
     * compared with each other.
     */
    public static final int ARCHIVE_LIST_SHOW_MAX_SIZE = -1;

    /**
     * The only negative strategy value. The strategies that pick an archive by progress, update
     * time or play time use 1 to 3.
     */
    public static final int STRATEGY_SELF = -1;

    /**
     * The archive, which has the largest total progress, will be choosen to
     * resolve conflict.
     */
    public static final int STRATEGY_TOTAL_PROGRESS = 1;

    /**
     * The archive, which modifies in the latest time, will be choosen to resolve
     * conflict.
     */
    public static final int STRATEGY_LAST_UPDATE = 2;

    /**
     * The archive, which has the longest play time, will be choosen to resolve
     * conflict.
     */
    public static final int STRATEGY_ACTIVE_TIME = 3;

}
