// Stand-in for the Honor push SDK (not served by any registry): called members only.

package com.hihonor.push.sdk;

import android.content.Context;

/** Honor push client. The push service is not rebuilt: asking for a token fails. */
public final class HonorPushClient {
    /** Error code: the push service is not available on this device. */
    public static final int ERROR_SERVICE_MISSING = 8002001;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitEnabled) {
    }

    /** Whether this device has the Honor push service: the stand-in has none. */
    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_MISSING, "push service not available");
        }
    }
}
