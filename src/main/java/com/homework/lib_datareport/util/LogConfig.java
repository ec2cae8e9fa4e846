/*
 * Holds the switch that gates the library's debug logging.
 */
package com.homework.lib_datareport.util;

import android.util.Log;

/**
 * 类描述：用于控制所有日志的输出，避免线上的日志疯狂输出
 * 通过在终端执行如下命令，打开DATAREPORT标签对应的日志输出
 * adb shell setprop log.tag.DATAREPORT VERBOSE
 */
public class LogConfig {
    public static boolean debugEnabled = false;

    public static boolean isLoggable() {
        // True when debugEnabled is set in code or the DATAREPORT tag has been raised to VERBOSE.
        return debugEnabled || Log.isLoggable("DATAREPORT", Log.VERBOSE);
    }

    public static final String getVersion() {
        return "0.1.1.1";
    }
}
