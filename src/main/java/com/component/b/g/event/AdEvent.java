/*
 * Declares the named events of the "ad" category as shared constants, each built once.
 * AdStateTracker posts them at the matching lifecycle points.
 */
package com.component.b.g.event;

import com.component.b.b.AdError2;
import com.component.b.b.AdPayload;

public class AdEvent extends AdPayload {

    public static final String AD_CATEGORY    = "ad";

    /**
     * Only AD_SHOW is marked sticky here.
     */
    public static final AdPayload AD_SHOW     = new AdEvent("on_ad_show").setSticky(true);
    public static final AdPayload AD_CLICK    = new AdEvent("on_ad_click");
    public static final AdPayload AD_LP_CLOSE = new AdEvent("on_ad_lp_close");
    /**
     * Built as an AdError2 rather than an AdEvent, though in the same category.
     * AdStateTracker.onVideoTimer posts it with a "timer" extra.
     */
    public static final AdPayload VIDEO_TIMER = new AdError2("on_video_timer", AD_CATEGORY);
    public static final AdPayload VIDEO_TAIL  = new AdEvent("on_video_tail");
    public static final AdPayload BACKGROUND  = new AdEvent("on_background");
    public static final AdPayload FOREGROUND  = new AdEvent("on_foreground");
    public static final AdPayload AD_REWARD   = new AdEvent("on_ad_reward");

    public AdEvent(String key) {
        super(key, AD_CATEGORY);
    }
}
