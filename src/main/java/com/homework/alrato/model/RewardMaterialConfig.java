/*
 * Carries the material type of a rewarded ad's reward as one int config field.
 */
package com.homework.alrato.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class RewardMaterialConfig implements Serializable, INoProguard {
    /**
     * 激励广告，奖励的材料类型
     */

    public int rewardType;

}
