package app.qqpay;

import android.app.Activity;

import app.qqpay.request.QQPayRequest;

/**
 * Stands in for the QQ wallet SDK's pay API (not served). Pay services are not rebuilt: QQ is
 * never found installed, so no payment is started and the caller shows its "QQ not installed" toast.
 */
public class QQPayApi {
    public final Activity activity;

    public QQPayApi(Activity activity) {
        this.activity = activity;
    }

    /** The installed QQ app's info; none is installed here. */
    public Object getAppInfo() {
        return null;
    }

    public boolean isMobileQqSupported() {
        return false;
    }

    /** Sends the request to QQ; with no QQ nothing is sent. */
    public boolean pay(QQPayRequest request) {
        return false;
    }
}
