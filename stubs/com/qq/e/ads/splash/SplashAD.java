package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT/YLH ad SDK's splash ad (ad service, not rebuilt): there is no ad network
 * here, so each splash reports no fill to its listener as soon as it is made.
 */
public class SplashAD {
    public static final int NO_FILL = 5004;

    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        if (listener != null) {
            listener.onNoAD(new AdError(NO_FILL, "no ad"));
        }
    }
}
