/*
 * Creates an "appError" base event for a type and records the given error code.
 */
package com.syronix.rlog.logger;

/**
 * App错误信息事件
 */
public class AppErrorEvent extends CommonBaseEvent {

    public AppErrorEvent(String type, int errorCode) {
        super("appError", type);
        setErrorCode(errorCode);
    }
}
