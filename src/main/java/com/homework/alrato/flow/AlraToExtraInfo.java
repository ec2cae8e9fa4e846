/*
 * Serializable holder of two ad fields, with isDownloadApp defaulting to 2 and sdkRenderDelay to
 * 0.
 */
package com.homework.alrato.flow;

import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;

public class AlraToExtraInfo implements Serializable, INoProguard {
    public int isDownloadApp =2;
    public long sdkRenderDelay = 0;
}
