package com.huawei.hms.jos.games;

/**
 * Constant.
 *
 */
public class Constant {
    /**
     * APP_ASSISTANT_PACKAGE.
     */
    public static final String APP_ASSISTANT_PACKAGE = "com.huawei.gameassistant";

    /**
     * APP_ASSISTANT_APK_SIZE
     */
    public static final String APP_ASSISTANT_APK_SIZE = "app_assistant_apk_size";

    /**
     * APP_ASSISTANT_VERSION
     */
    public static final int APP_ASSISTANT_VERSION = 1001000000;

    /**
     * APP_ASSISTANT_VERSION_10_3
     */
    public static final int APP_ASSISTANT_VERSION_10_3 = 1003000000;

    /**
     * APP_HMS_VERSION_3_0_0
     */
    public static final int APP_HMS_VERSION_3_0_0 = 30000000;

    /**
     * APP_HMS_VERSION_3_0_3
     */
    public static final int APP_HMS_VERSION_3_0_3 = 30003300;

    /**
     * APP_HMS_VERSION_4_0_0
     */
    public static final int APP_HMS_VERSION_4_0_0 = 40000000;

    /**
     * Archive tag and content separated
     */
    public static final String ARCHIVE_CONTENT_SEPARATE = "&";

    /**
     * Archive tag position in archive tag and content separated
     */
    public static final int ARCHIVE_TAG_POSITION = 0;

    /**
     * Archive content position in archive tag and content separated
     */
    public static final int ARCHIVE_CONTENT_POSITION = 1;

    /**
     * Archive tag array length
     */
    public static final int ARCHIVE_CONTENT_LENGTH = 2;

    /**
     * Archive content tag
     */
    public static final String ARCHIVE_CONTENT_TAG = "version:40003300";

}
