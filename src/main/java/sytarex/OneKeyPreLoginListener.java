/*
 * Turns the quick-login SDK's number prefetch into a LoginResult for the optional callback.
 * Success carries the masked number and the carrier, and failure carries the SDK's message under
 * code -1. Both paths measure or log against the startTime given at construction.
 */
package sytarex;

import android.content.Context;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.dradenor.approve.OneKeyCallback;

import analytics.Analytics;
import login.LoginResult;

/**
 * Receives the number prefetch of one-key login: code 0 with the masked number and the carrier, or
 * the SDK's message under code -1.
 */
public final class OneKeyPreLoginListener extends QuickLoginPreMobileListener {
    public final LoginConfig session;
    public final long startTime;
    public final Context context;
    public final OneKeyCallback callback;

    public OneKeyPreLoginListener(LoginConfig session, long startTime, Context context, OneKeyCallback callback) {
        this.session = session;
        this.startTime = startTime;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
        // Prefetch latency in ms, counted from the startTime the creator passed; it is logged even
        // when no callback was given.
        Analytics.logEvent("GHI_002", "preLoginTime", String.valueOf(System.currentTimeMillis() - startTime));
        if (callback != null) {
            LoginResult result = new LoginResult(0, "");
            result.phoneNumber = mobileNumber;
            // The carrier is read from the SDK for the stored context when this callback runs,
            // because the prefetch result does not carry it.
            result.operatorType = QuickLogin.getInstance().getOperatorType(context);
            callback.loginResult(result);
        }
    }

    @Override
    public void onGetMobileNumberError(String YDToken, String msg) {
        LoginConfig.LOG.info("preLogin:" + msg);
        if (callback != null) {
            callback.loginResult(new LoginResult(-1, msg));
        }
    }
}
