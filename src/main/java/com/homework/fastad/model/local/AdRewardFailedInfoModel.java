package com.homework.fastad.model.local;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * Consecutive failed reward videos and the failure rewards given today.
 */
public class AdRewardFailedInfoModel implements Serializable, INoProguard {
    public int failedTimes;
    public int dayGotFailedRewardTimes;
    /** the day (TimeUtils.formatDate) that dayGotFailedRewardTimes counts */
    public String day = "";
}
