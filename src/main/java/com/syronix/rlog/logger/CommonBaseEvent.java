package com.syronix.rlog.logger;

/**
 * An event of a log type ("appDot", "appState", "appError") and a type within it, with an
 * optional error code and reason.
 */
public class CommonBaseEvent extends BaseEvent {

    private final String type;
    private int errorCode;
    private String errorReason;

    public CommonBaseEvent(String logType, String type) {
        super(logType);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }
}
