package com.homework.fastad.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad strategy that the strategy server sends: its version, the ad positions, the global
 * interaction switch and the configs of the flow feed, feedback, ad-free copy, caches and compliance.
 */
public class AdStrategyModel implements Serializable, INoProguard {
    public long version;
    /** 1 lets ads show shake and slide interactions */
    public int enableAdInteract;
    /** 1: a video ad shows its first frame (or preview picture) while the video prepares */
    public int preVideoImage;
    public List<AdPos> adPosList;
    /** the ad positions that a flow position alternates with, by flow ad position id */
    public Map<String, List<String>> feedAdIdMap;
    /** the ad network account (app id) by adnId */
    public Map<String, String> accountIdMap;
    public AdFreeCopy adFreeCopy;
    public FeedBackConfig feedBackConfig;
    public Config config;
    public Compliance compliance;

    public static class AdFreeCopy implements Serializable, INoProguard {
        /** the ad-free entrance texts by entrance name */
        public Map<String, Integer> adFreeSlotConfig;
    }

    public static class FeedBackConfig implements Serializable, INoProguard {
        /** days after which the feedback count starts again */
        public int resetDays;
        /** the upper feedback counts of the feedback levels */
        public int[] intervals;
        /** 1 shows the feedback buttons on the ad networks' template flow ads */
        public int sdkEnable;
    }

    public static class Config implements Serializable, INoProguard {
        public CacheConfig cacheConfig;
        public DynamicCoolConfig dynamicCoolConfig;
    }

    /** SmartDrop's cooling rule for feed code positions; enable 1 turns it on */
    public static class DynamicCoolConfig implements Serializable, INoProguard {
        public int enable;
        public int emptyThres;
        public int observeCnt;
        public int recoverCnt;
        public int minRate;
        public int decStep;
    }

    public static class CacheConfig implements Serializable, INoProguard {
        public FlowExpressCacheConfig flowExpressCacheConfig;
        /** seconds that a cached material stays valid, by adnId */
        public Map<String, Integer> cacheDurationMap;
    }

    public static class FlowExpressCacheConfig implements Serializable, INoProguard {
        /** seconds between two checks of the flow cache */
        public int checkTime;
    }

    public static class Compliance implements Serializable, INoProguard {
        /** 1 asks the compliance filter before ads show */
        public int enable;
    }

    /**
     * The strategy request, a POST to the ad server's /adx/getConfig: the stored strategy's version
     * (the server answers 1203 while that one holds) and what asked for it.
     */
    public static class Input extends InputBase {
        private final Map<String, Object> params = new HashMap<>();

        private Input() {
            this.__aClass = AdStrategyModel.class;
            this.__url = "/adx/getConfig";
            this.__method = 1;
        }

        public static Input buildInput(long version, int from) {
            Input input = new Input();
            input.params.put("version", version);
            input.params.put("from", from);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            return params;
        }
    }
}
