package com.syronix.rlog.logger;

/**
 * An event of a log type ("appDot", "appState", "appError") and a type within it, with an
 * optional error code and reason.
 */
public class CommonBaseEvent extends BaseEvent {

    private final String type;
    private int errorCode;
    private String errorReason;
    private String content;
    private String ext1;
    private String ext2;

    public CommonBaseEvent(String logType, String type) {
        super(logType);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
