/*
 * Carries a single refresh interval value as a plain serializable int field.
 */
package com.homework.alrato.model;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class FlushIntervalTimeConfig implements Serializable, INoProguard {
    /**
     * 刷新间隔时间
     */
    public int intervalTime;
}
