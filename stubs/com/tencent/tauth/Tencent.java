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

    /** The request codes of QQ sign-in and of the QQ share/API calls. */
    public static final int REQUEST_LOGIN = 10103;
    public static final int REQUEST_API = 10104;

    /** Returns whether the result belonged to a QQ request and went to the listener. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if ((requestCode != REQUEST_LOGIN && requestCode != REQUEST_API) || listener == null) {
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
}
