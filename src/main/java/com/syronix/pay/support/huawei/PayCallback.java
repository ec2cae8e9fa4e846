/*
 * Callback for a payment step: onSuccess, or onFail with the exception raised.
 */
package com.syronix.pay.support.huawei;

/**
 * 回调
 */
 public interface PayCallback {
    void onSuccess();

    void onFail(Exception e);
}
