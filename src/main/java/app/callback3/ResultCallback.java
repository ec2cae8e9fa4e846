package app.callback3;

import app.pay.QqPayResponseSuccess;

/**
 * 结果回调
 */

public interface ResultCallback {
    /**
     * Called with the QQ pay success response.
     */
    void onResult(QqPayResponseSuccess quePayResultBean);
}
