package app.ads2;

import analytics.Analytics;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 广告统计上报。
 */
public final class AdStatsReporter {

    /** 上报固定的媒体名 */
    private static final String DEFAULT_MEDIA_NAME = "ZYBJH";
    private static final String DEFAULT_EXT = "";

    public static ChangeQuickRedirect changeQuickRedirect;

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

    /** A splash ad was shown. */
    public static void reportAdShow(String mediaId, String mediaName, String advertId, String position, String ext) {
        report("ADET_SHOW", mediaId, mediaName, advertId, position, ext);
    }

    /** A splash ad was clicked. */
    public static void reportAdClick(String mediaId, String mediaName, String advertId, String position, String ext) {
        report("ADET_CLICK", mediaId, mediaName, advertId, position, ext);
    }

    /** A splash ad was closed. */
    public static void reportAdClose(String mediaId, String mediaName, String advertId, String position, String ext) {
        report("ADET_CLOSE", mediaId, mediaName, advertId, position, ext);
    }

    /** A splash ad came back filled. */
    public static void reportAdSuccess(String mediaId, String mediaName, String advertId, String position, String ext) {
        report("ADET_RETURNSUCC", mediaId, mediaName, advertId, position, ext);
    }

    /** A splash ad failed to load or render: the same event as reportReturnFail. */
    public static void reportAdFail(String mediaId, String advertId, String position) {
        reportReturnFail(mediaId, advertId, position);
    }

    /** The resume splash asks for an ad. */
    public static void reportLoadResumeSplashAd() {
        Analytics.logEvent("LOAD_RESUME_SPLASH_AD");
    }

    /** The resume splash shows an ad. */
    public static void reportPresentResumeSplashAd() {
        Analytics.logEvent("PRESENT_RESUME_SPLASH_AD");
    }

    private static void report(String event, String mediaId, String mediaName, String advertId, String position, String ext) {
        Analytics.logEvent(event,
                "mediaID", mediaId,
                "mediaName", mediaName,
                "advertID", advertId,
                "ext", ext,
                "position", position);
    }
}
