package com.tencent.tauth;

/**
 * Stands in for the QQ Connect SDK's (com.tencent.tauth, not served) result listener of a QQ
 * sign-in or share: the outcome comes back through one of these three calls.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    /** A warning code from the SDK; the stand-in sends none. */
    default void onWarning(int code) {
    }
}
