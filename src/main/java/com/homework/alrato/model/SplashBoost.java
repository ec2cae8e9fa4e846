/*
 * Holds splash top-up settings: two int switches and the id of the ad network used for the top-up.
 */
package com.homework.alrato.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class SplashBoost implements INoProguard, Serializable {
    /** 超时是否允许补量 **/
    public int timeoutReplenishEnable;
    public int showReplenishEnable;
    /** 补量的广告平台ID **/
    public String adnId;
}
