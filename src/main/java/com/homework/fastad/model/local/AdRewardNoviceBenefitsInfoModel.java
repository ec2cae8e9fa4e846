/*
 * A serializable holder that maps each formatted day to how many new-user reward benefits were
 * taken on it.
 */
package com.homework.fastad.model.local;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * New-user reward benefits taken per day (TimeUtils.formatDate).
 */
public class AdRewardNoviceBenefitsInfoModel implements Serializable, INoProguard {
    public Map<String, Integer> noticeBenefitsMap = new HashMap<>();
}
