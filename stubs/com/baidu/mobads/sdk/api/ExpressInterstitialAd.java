package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu mobads SDK's express interstitial ad (ad service, not rebuilt): there is
 * no ad network here, so its bidding token is empty and a load answers "no ad" on the main thread.
 */
public class ExpressInterstitialAd {
    /** Told how a load ended. */
    public interface ExpressInterstitialListener {
        void onNoAd(int code, String message);
    }

    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        ExpressInterstitialListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onNoAd(BaiduNativeManager.NO_AD, "no ad"));
        }
    }

    public String getBiddingToken() {
        return "";
    }
}
