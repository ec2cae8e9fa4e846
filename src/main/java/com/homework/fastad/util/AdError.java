package com.homework.fastad.util;

/**
 * An ad load or render error: the mediation's code (such as "9915" render failed, "9919" no ad)
 * and its message.
 */
public class AdError {

    public final String errorCode;
    public final String errorMsg;

    public AdError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError create(String errorCode) {
        return new AdError(errorCode, "");
    }

    public static AdError create(String errorCode, String errorMsg) {
        return new AdError(errorCode, errorMsg);
    }

    public static AdError createWithMsg(String errorCode, String errorMsg) {
        return new AdError(errorCode, errorMsg);
    }

    public static AdError fromCode(String errorCode) {
        return create(errorCode);
    }

    @Override
    public String toString() {
        return "AdError(errorCode=" + errorCode + ", errorMsg=" + errorMsg + ")";
    }
}
