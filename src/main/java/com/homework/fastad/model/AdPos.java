package com.homework.fastad.model;

import com.baidu.homework.common.utils.INoProguard;
import com.homework.alrato.model.FlushIntervalTimeConfig;

import java.io.Serializable;
import java.util.List;

/**
 * An ad position as the ad strategy server describes it: its id and type, the code positions
 * (ad network slots) that fill it, and the configs that steer its load, refresh, feedback and
 * ad-free offers.
 */
public class AdPos implements Serializable, INoProguard {
    public String adId;
    /** the position that shares its click budget with this one (click strategy mutex) */
    public String extraAdPosId;
    /** the id of the strategy request that delivered this position */
    public String adPosReqId;
    /** adconfig.AdType's adType */
    public int adType;
    /** 1 turns the flow cache on */
    public int cacheEnable;
    /** 0 no new-user reward period, 1 or 2 the kind of period */
    public int copyIsNewUserRewardPeriod;
    public List<CodePos> codePosList;
    public FlowHit flowHit;
    public AdPosBaseConfig config;
    public BehavioralConfig behavioralConfig;
    public AdFreeConfig adFreeConfig;
    public WaterfallConfig waterfallConfig;
    public FlushIntervalTimeConfig flushIntervalTimeConfig;

    /** the flow group and experiment group that the position was drawn into */
    public static class FlowHit implements Serializable, INoProguard {
        public int flowGroupId;
        public int expGroupId;
    }

    public static class AdPosBaseConfig implements Serializable, INoProguard {
        /** 1 shows the feedback button */
        public int enableFeedBack;
        /** how a flow or interstitial video plays */
        public int videoPlaybackMode;
        /** 1: the two images of a double flow ask for different ad networks */
        public int enableCtrAdnMutex;
        public RewardConfig rewardConfig;
    }

    /** reward given after consecutive failed reward videos */
    public static class RewardConfig implements Serializable, INoProguard {
        public int consecutiveFailTriggerCount;
        public int dailyMaxConsecutiveFailRewards;
    }

    public static class BehavioralConfig implements Serializable, INoProguard {
        /** seconds between two refreshes; null or 0 is no timed refresh */
        public Double flushTime;
        public int enableMultiPic;
        public int preLoadAd;
        public int enableMergeBidding;
        public int enableVipAdFree;
        public String vipAdFreeBtnText;
        public int enableApiPersistentAd;
        public String apiPersistentAdSlotId;
        /** seconds that a persistent API ad stays valid */
        public float apiPersistentAdDeadline;
    }

    public static class AdFreeConfig implements Serializable, INoProguard {
        public int adFreeButtonEnabled;
        /** seconds of ad-free time the button grants */
        public int adFreeButtonDuration;
        public int adFreePopupEnabled;
        /** seconds of ad-free time the popup grants */
        public int adFreePopupDuration;
        /** percent chance to offer the popup the next time */
        public int nextTimeProb;
    }

    public static class WaterfallConfig implements Serializable, INoProguard {
        /** 2 same-price sort, 3 priority sort, else count sort */
        public Integer mode;
        public DynamicWaterfallConfig dynamicWaterfallConfig;
    }

    public static class DynamicWaterfallConfig implements Serializable, INoProguard {
        public int enable;
    }
}
