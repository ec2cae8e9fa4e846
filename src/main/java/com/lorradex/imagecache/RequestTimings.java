package com.lorradex.imagecache;

/**
 * 请求计时信息。
 */
public interface RequestTimings {
    /** 请求开始时间 */
    long getStartRequestTime();

    /** 请求结束时间 */
    long getEndRequestTime();

    /** 首帧时间 */
    long getFirstFrameTime();
}
