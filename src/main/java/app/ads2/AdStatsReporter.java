package app.ads2;

import analytics.Analytics;

/**
 * 广告统计上报。
 */
public final class AdStatsReporter {

    /** 上报固定的媒体名 */
    private static final String DEFAULT_MEDIA_NAME = "ZYBJH";
    private static final String DEFAULT_EXT = "";

    /**
     * 上报 ADET_RETURNFAIL 事件。
     */
    public static void reportReturnFail(String mediaId, String posCode, String ttMediaPlacementId) {
        // Reports with the fixed media name and an empty ext; mediaId, posCode and
        // ttMediaPlacementId are passed through unchanged.
        Analytics.logEvent("ADET_RETURNFAIL",
                "mediaID", mediaId,
                "mediaName", DEFAULT_MEDIA_NAME,
                "advertID", posCode,
                "ext", DEFAULT_EXT,
                "position", ttMediaPlacementId);
    }

}
