package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Baidu mobads SDK's reward video ad (ad service, not rebuilt): there is no ad
 * network here, so its bidding token is empty and a load fails with "no ad" on the main thread.
 */
public class RewardVideoAd {
    /** Told how a load ended. */
    public interface RewardVideoAdListener {
        void onAdFailed(String reason);
    }

    private final RewardVideoAdListener listener;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad"));
        }
    }

    public String getBiddingToken() {
        return "";
    }
}
