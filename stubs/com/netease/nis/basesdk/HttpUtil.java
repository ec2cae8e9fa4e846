package com.netease.nis.basesdk;

import android.content.Context;

/**
 * Stands in for NetEase Yidun's base SDK request helper (carrier one-key sign-in; not served, not
 * rebuilt): a request over the carrier's mobile network can't be made here, so the callback hears
 * an error.
 */
public final class HttpUtil {
    /** The error code of a request that found no mobile network. */
    public static final int CODE_NO_MOBILE_NETWORK = -1;

    private HttpUtil() {
    }

    /** The answer of a request: the response body, or an error code and message. */
    public interface ResponseCallBack {
        void onSuccess(String response);

        void onError(int errorCode, String errorMessage);
    }

    public static void doGetRequestByMobileNet(Context context, String url, ResponseCallBack callBack) {
        callBack.onError(CODE_NO_MOBILE_NETWORK, "mobile network unavailable");
    }
}
