package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Stands in for NetEase Yidun's QuickLogin (the carrier one-key sign-in service; not served, not
 * rebuilt). It keeps the settings that the app hands it, finds no carrier network, and answers every
 * number prefetch and token request through the caller's own listener with an error, so the app
 * falls back to its other ways of logging in.
 */
public class QuickLogin {
    /** The code that the error answers carry: one-key login is not available here. */
    public static final int CODE_UNAVAILABLE = -1;
    public static final String MSG_UNAVAILABLE = "one-key login unavailable";

    private static final QuickLogin INSTANCE = new QuickLogin();

    private boolean debugMode;
    private int prefetchNumberTotalTimeout;
    private String preCheckUrl;
    private String businessId;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setPrefetchNumberTotalTimeout(int timeout) {
        this.prefetchNumberTotalTimeout = timeout;
    }

    public void setPreCheckUrl(String url) {
        this.preCheckUrl = url;
    }

    public void init(Context context, String businessId) {
        this.businessId = businessId;
    }

    /** The carrier network in use: 1, 2 or 3 for a carrier; 5 (unknown) here, so none is offered. */
    public int checkNetWork(Context context) {
        return 5;
    }

    /** The carrier type: 0, none. */
    public int getOperatorType(Context context) {
        return 0;
    }

    public void clearScripCache(Context context) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", CODE_UNAVAILABLE, MSG_UNAVAILABLE);
    }

    public void getToken(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", CODE_UNAVAILABLE, MSG_UNAVAILABLE);
    }

    public void onePass(QuickLoginTokenListener listener) {
        listener.onGetTokenError("", CODE_UNAVAILABLE, MSG_UNAVAILABLE);
    }
}
