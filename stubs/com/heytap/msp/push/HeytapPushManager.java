// Stand-in for the OPPO (HeyTap) push SDK (not served by any registry): called members only.

package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/** HeyTap push. The push service is not rebuilt: push is not supported, and a registration fails. */
public final class HeytapPushManager {
    /** Response code of a registration that could not be made. */
    public static final int CODE_NOT_SUPPORTED = -2;

    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (resultService != null) {
            resultService.onRegister(CODE_NOT_SUPPORTED, null);
        }
    }

    public static void unRegister() {
        if (callback != null) {
            callback.onUnRegister(CODE_NOT_SUPPORTED);
        }
    }
}
