package com.syronix.rlog.logger;

/**
 * One runtime-log event. Its fields are what gets sent (the event is written out as JSON);
 * the log type names the stream it is uploaded to.
 */
public abstract class BaseEvent {

    private final String logType;
    private final long time = System.currentTimeMillis();
    /** Whether the uploader sends this event at once instead of with the next batch; not sent itself. */
    private transient boolean immediately;

    protected BaseEvent(String logType) {
        this.logType = logType;
    }

    public String getLogType() {
        return logType;
    }

    /** When the event was made, in epoch milliseconds. */
    public long getTime() {
        return time;
    }

    public void sendImmediately(boolean immediately) {
        this.immediately = immediately;
    }
}
