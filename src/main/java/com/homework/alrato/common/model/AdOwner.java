/*
 * Serializable holder for an ad's copy text, description and logo, each defaulting to an empty
 * string, plus an integer rate.
 */
package com.homework.alrato.common.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class AdOwner implements Serializable, INoProguard {
    /**
     * 文案信息
     */
    public String title = "";
    /**
     * 描述信息
     */
    public String desc = "";
    /**
     * 素材logo
     */
    public String logo = "";
    /**
     * 获取素材的百分比
     */
    public int rate;
}
