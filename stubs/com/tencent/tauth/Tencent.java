package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the QQ Connect SDK's (com.tencent.tauth, not served) entry point. The QQ sign-in
 * service is not rebuilt: a result handed back for a QQ request never carries a sign-in, so the
 * listener hears a cancel when the user backed out and an error otherwise.
 */
public class Tencent {

    /** The request codes of QQ sign-in and of the shares to a QQ friend and to Qzone. */
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    /** Returns whether the result belonged to a QQ request and went to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if ((requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE)
                || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(-1, "QQ sign-in is not available", null));
        }
        return true;
    }

    /** The QQ Connect app id this instance was made for. */
    public final String appId;
    public final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    /** An instance for the app id; QQ itself is not reached through it. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** A share to a QQ friend: QQ is not here, so the listener hears an error. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ share is not available", null));
    }

    /** A share to Qzone: QQ is not here, so the listener hears an error. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ share is not available", null));
    }

    private String accessToken;
    private String expiresIn;
    private String openId;

    /** Whether QQ is installed here: the stand-in has no QQ app. */
    public boolean isQQInstalled(Context context) {
        return false;
    }

    /** Keeps a saved sign-in (token and its expiry) for the next request. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** Whether sign-in can go through the QQ app: not without QQ. */
    public static boolean isSupportSSOLogin(Activity activity) {
        return false;
    }

    /** A QQ sign-in through the QQ app: QQ is not here, so the listener hears an error. */
    public int login(Activity activity, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ sign-in is not available", null));
        return -1;
    }

    /** A QQ sign-in through the web page: not available either. */
    public int loginServerSide(Activity activity, IUiListener listener) {
        return login(activity, listener);
    }

    /** The same sign-ins for the given permission scope (e.g. "get_simple_userinfo"). */
    public int login(Activity activity, String scope, IUiListener listener) {
        return login(activity, listener);
    }

    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        return loginServerSide(activity, listener);
    }
}
