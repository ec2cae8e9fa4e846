package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu mobads SDK's native ad manager (ad service, not rebuilt): it keeps its
 * position id and the video cache setting; there is no ad network here, so a bidding token is empty
 * and every express ad request answers "no ad" on the main thread.
 */
public class BaiduNativeManager {
    /** the code of this stand-in's "no ad" answer */
    public static final int NO_AD = 40300;

    /** Told how an express ad request ended. */
    public interface ExpressAdListener {
        void onNoAd(int code, String message);
    }

    private final Context context;
    private final String adPlaceId;
    private boolean cacheVideoOnlyWifi;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        cacheVideoOnlyWifi = onlyWifi;
    }

    public boolean isCacheVideoOnlyWifi() {
        return cacheVideoOnlyWifi;
    }

    public String getFeedBiddingToken(Object params) {
        return "";
    }

    public String getExpressFeedBiddingToken(Object params) {
        return "";
    }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(NO_AD, "no ad"));
    }
}
