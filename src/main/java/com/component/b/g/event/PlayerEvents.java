/*
 * Holds three plain AdPayload events of the "ad" category that AdStateTracker registers for.
 * PauseVideoAction sends the first two and DelayedRewardAction sends REWARD_AD.
 */
package com.component.b.g.event;

import com.component.b.b.AdPayload;

public class PlayerEvents {

    public static final AdPayload RESUME_VIDEO = new AdPayload("resume_video", AdEvent.AD_CATEGORY);
    public static final AdPayload PAUSE_VIDEO = new AdPayload("pause_video", AdEvent.AD_CATEGORY);
    public static final AdPayload REWARD_AD   = new AdPayload("reward_ad", AdEvent.AD_CATEGORY);

}
