package com.homework.fastad.common.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * The server's click strategy for one material: the click limits of a device and the mixture limit.
 */
public class StrategyConfig implements Serializable, INoProguard {
    public ClickStrategyConfig clickStrategyConfig;
    public AdMixtureLimitConfig adMixtureLimitConfig;

    public static class ClickStrategyConfig implements Serializable, INoProguard {
        /** 0 turns the click strategy off */
        public int serverCheckStatus;
        /** 1: the ad and its extra ad position share one click budget */
        public int enableCtrMutex;
        /** seconds between two strategy clicks of a device */
        public int deviceClickIntervalTime;
        public int dailyShowClickLimit;
        public int deviceClickCountLimit;
        public int downloadClickLimit;
        /** the acceleration (m/s²) that counts as a shake */
        public Float shakeAcc;
        /** delays (ms) after which a shake click is reported */
        public List<Integer> reportDelayTime;
    }

    public static class AdMixtureLimitConfig implements Serializable, INoProguard {
        /** 0 leaves the mixture limit off */
        public int mixEnable;
        /** clicks a day that the mixture allows */
        public int clicksLimit;
        /** seconds between two mixture clicks */
        public int clickInterval;
    }
}
