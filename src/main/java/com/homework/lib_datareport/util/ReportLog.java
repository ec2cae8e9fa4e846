/*
 * Wraps android.util.Log so that a message is dropped unless isEnabled passes. The WithSource and
 * Tagged variants put the CallerInfo result and the given method name in front of the text.
 */
package com.homework.lib_datareport.util;

import android.util.Log;

/**
 * 类描述：在现有Log类基础上，做封装，加了些简单的处理
 */

public class ReportLog {

    /**
     * 尝试输出正常日志
     */
    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void debugWithSource(String tag, String method, String msg) {
        if (isEnabled()) {
            // Output looks like "❖ caller/method  ❖  msg", with caller taken from
            // CallerInfo.getCaller().
            Log.d(tag, String.format("❖ %s/%s  ❖  %s", CallerInfo.getCaller(), method, msg));
        }
    }

    /**
     * 尝试输出错误日志
     */
    public static void error(String tag, String msg) {
        if (isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithSource(String tag, String method, String msg) {
        if (isEnabled()) {
            Log.e(tag, String.format("❖ %s/%s  ❖  %s", CallerInfo.getCaller(), method, msg));
        }
    }

    /**
     * Produces exactly the same debug output as debugWithSource.
     */
    public static void debugTagged(String tag, String method, String msg) {
        if (isEnabled()) {
            Log.d(tag, String.format("❖ %s/%s  ❖  %s", CallerInfo.getCaller(), method, msg));
        }
    }

    /**
     * 打开log开关
     * 通过在终端执行如下命令，打开DATAREPORT标签对应的日志输出
     * adb shell setprop log.tag.DATAREPORT VERBOSE
     */
    private static boolean isEnabled() {
        // Same test as LogConfig.isLoggable, evaluated on every log call.
        return LogConfig.debugEnabled || Log.isLoggable("DATAREPORT", Log.VERBOSE);
    }
}
