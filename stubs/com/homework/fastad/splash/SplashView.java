/*
 * Stand-in for the splash view of the fastad ad mediation SDK (it loads splash ads from the ad
 * networks' SDKs; ad services are not rebuilt). It fills no ad: a load reports "no ad" (9919) to
 * its listener on the main thread, so the splash goes on as after a failed load.
 */
package com.homework.fastad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.homework.fastad.util.AdError;

public class SplashView {

    public final Activity activity;
    public final ViewGroup container;
    public final String codePos;
    public SplashAdListener listener;

    public SplashView(Activity activity, ViewGroup container, String codePos, SplashAdListener listener) {
        this.activity = activity;
        this.container = container;
        this.codePos = codePos;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(AdError.createWithMsg("9919", "no ad for " + codePos));
            }
        });
    }

    /** The page is gone: nothing is reported any more. */
    public void destroy() {
        listener = null;
    }

    public void show(Activity activity) {
    }
}
