package com.homework.fastad.model.local;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's ad frequency records, kept across starts: shows and clicks a day per ad position,
 * flow group and code position, the times of the last strategy clicks and the reward counts.
 */
public class AdPosFrequencyModel implements Serializable, INoProguard {
    /** shows a day per ad position id */
    public Map<String, FrequencyModel> frequencyMap = new ConcurrentHashMap<>();
    /** shows a day per flow group id */
    public Map<String, FrequencyModel> frequencyFlowGroupMap = new ConcurrentHashMap<>();
    /** shows a day per code position key */
    public Map<String, FrequencyModel> codePosShowRequencyMap = new ConcurrentHashMap<>();
    /** time (ms) of the last strategy click per ad position id ("splash" for all splashes) */
    public Map<String, Long> optimizeShakeMap = new ConcurrentHashMap<>();
    /** strategy clicks a day per ad position id */
    public Map<String, FrequencyModel> shakeOptimizeControlUsedMap = new ConcurrentHashMap<>();
    /** strategy clicks on download ads a day per ad position id */
    public Map<String, FrequencyModel> downloadOptimizeTriggerMap = new ConcurrentHashMap<>();
    /** rewards a day per reward position id */
    public Map<String, FrequencyModel> rewardFrequencyMap = new ConcurrentHashMap<>();
    /** shows of the ad-free popup a day per ad position id */
    public Map<String, FrequencyModel> popAdFreeDialogShowMap = new ConcurrentHashMap<>();
    /** wrong clicks on the ad-free popup a day */
    public Map<String, FrequencyModel> popAdFreeDialogWrongClickMap = new ConcurrentHashMap<>();

    public static class FrequencyModel implements Serializable, INoProguard {
        /** the day (TimeUtils.formatDate) that dayDeviceCount counts */
        public String dayDeviceDate = "";
        public int dayDeviceCount;
        public long lastShowTime;
    }
}
