package com.baidu.homework.livecommon.logreport;

import com.baidu.homework.livecommon.logreport.logcat.LogCatManager;

/**
 * Ties the report log to the activities' lifecycle: a started activity makes the log's worker ready, and when the
 * app leaves the foreground (an activity stopped or destroyed with none in front) the cached log is sent.
 */
public final class LogReportLifecycle {

    private LogReportLifecycle() {
    }

    public static void prepare() {
        LogCatManager.getInstance();
    }

    public static void reportStop(boolean appInForeground) {
        if (!appInForeground) {
            LogCatManager.getInstance().uploadAll();
        }
    }

    public static void reportDestroy(boolean appInForeground) {
        reportStop(appInForeground);
    }
}
