package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's ad loader (ad service, not rebuilt): there is no ad network
 * here, so every native, interstitial, reward video and splash ad request answers "no ad" on the main thread, and a bid token is empty.
 */
public class KsLoadManager {
    public static final int NO_AD = 40003;

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
    }

    /** Told how an interstitial, reward video or splash ad request ended: here always with an error. */
    public interface AdErrorListener {
        void onError(int code, String msg);
    }

    public void loadInterstitialAd(KsScene scene, AdErrorListener listener) {
        answerNoAd(listener);
    }

    public void loadRewardVideoAd(KsScene scene, AdErrorListener listener) {
        answerNoAd(listener);
    }

    public void loadSplashScreenAd(KsScene scene, AdErrorListener listener) {
        answerNoAd(listener);
    }

    private static void answerNoAd(AdErrorListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
    }

    public String getBidRequestTokenV2(KsScene scene) {
        return "";
    }
}
