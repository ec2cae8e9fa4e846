package com.tencent.tauth;

/**
 * Stands in for the QQ Connect SDK's (com.tencent.tauth, not served) error of a QQ sign-in or
 * share: a code, a message and a detail text.
 */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
