package com.baidu.homework.common.log;

/**
 * A {@link Logger} under the name part of the callers use.
 */
public class LogHelper extends Logger {

    public LogHelper(String tag) {
        super(tag);
    }

    public static LogHelper getLogger(String tag) {
        return new LogHelper(tag);
    }

    public static LogHelper getLog(String tag) {
        return new LogHelper(tag);
    }
}
