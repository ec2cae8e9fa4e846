package com.syronix.rlog.logger;

/**
 * One runtime-log event. Its fields are what gets sent (the event is written out as JSON);
 * the log type names the stream it is uploaded to.
 */
public abstract class BaseEvent {

    private final String logType;
    private final long time = System.currentTimeMillis();

    protected BaseEvent(String logType) {
        this.logType = logType;
    }

    public String getLogType() {
        return logType;
    }
}
