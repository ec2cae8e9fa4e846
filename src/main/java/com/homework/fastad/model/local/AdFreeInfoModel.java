package com.homework.fastad.model.local;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

/**
 * The ad-free time that the user was granted: ads stay away until adFreeEndTime (ms).
 */
public class AdFreeInfoModel implements Serializable, INoProguard {
    public long adFreeEndTime;
}
