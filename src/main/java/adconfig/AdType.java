package adconfig;

import com.meituan.robust.ChangeQuickRedirect;

public enum AdType {
    /**
     * 开屏广告 SPLASH
     * banner广告 BANNER
     * 插屏广告 INTERSTITIAL
     * 信息流广告 FLOW
     * 激励视频广告 REWARD
     */
    SPLASH(1),
    BANNER(2),
    INTERSTITIAL(3),
    FLOW(4),
    REWARD(5);
    public static ChangeQuickRedirect changeQuickRedirect;
    /** RenderModel.adType of a video ad (the material's fileType 2), which renders in its media view */
    public static final int VIDEO = 2;
    /**
     * Numeric code for each kind, running from 1 to 5 in declaration order.
     */
    private final int adType;

    AdType(int adType) {
        this.adType = adType;
    }

    public final int getAdType() {
        return this.adType;
    }
}
