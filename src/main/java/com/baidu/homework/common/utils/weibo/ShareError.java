package com.baidu.homework.common.utils.weibo;

/** How a share ended, as the page is told: a status code and a message. */
public class ShareError {
    private final int errorCode;
    private final String errorMessage;

    public ShareError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
