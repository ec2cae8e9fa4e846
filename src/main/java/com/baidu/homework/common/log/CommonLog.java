package com.baidu.homework.common.log;

/**
 * A {@link Logger} under the name part of the callers use.
 */
public class CommonLog extends Logger {

    public CommonLog(String tag) {
        super(tag);
    }

    public static CommonLog getLog(String tag) {
        return new CommonLog(tag);
    }
}
