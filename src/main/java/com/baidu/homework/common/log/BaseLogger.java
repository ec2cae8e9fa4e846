package com.baidu.homework.common.log;

/**
 * A {@link Logger} under the name part of the callers use.
 */
public class BaseLogger extends Logger {

    public BaseLogger(String tag) {
        super(tag);
    }

    public static BaseLogger getLogger(String tag) {
        return new BaseLogger(tag);
    }
}
