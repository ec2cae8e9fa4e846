package com.baidu.homework.common.utils;

public class ServerTimeUtils {

    /** Milliseconds since the epoch, as the requests sign them. */
    public static long getServerTime() {
        return System.currentTimeMillis();
    }
}
