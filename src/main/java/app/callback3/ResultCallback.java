/*
 * Callback delivering a successful QqPayResponseSuccess result to its receiver.
 */
package app.callback3;

import qqpay.QqPayResponseSuccess;

/**
 * 结果回调
 */

public interface ResultCallback {
    void onResult(QqPayResponseSuccess quePayResultBean);
}
