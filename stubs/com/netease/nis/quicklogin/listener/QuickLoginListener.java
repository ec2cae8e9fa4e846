package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

/**
 * Stands in for NetEase Yidun QuickLogin's listener base (carrier one-key sign-in; not served): the
 * answers of a number prefetch and a token request. The forms with a code pass on to the two-text
 * forms; subclasses override the answers they take.
 */
public abstract class QuickLoginListener {
    public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
    }

    public void onGetMobileNumberError(String YDToken, String msg) {
    }

    public void onGetMobileNumberError(String YDToken, int code, String msg) {
        onGetMobileNumberError(YDToken, msg);
    }

    public void onGetTokenSuccess(String YDToken, String accessCode) {
    }

    public void onGetTokenError(String YDToken, String msg) {
    }

    public void onGetTokenError(String YDToken, int code, String msg) {
        onGetTokenError(YDToken, msg);
    }

    public boolean onExtendMsg(JSONObject jsonObject) {
        return false;
    }
}
