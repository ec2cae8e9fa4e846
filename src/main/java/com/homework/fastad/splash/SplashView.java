package com.homework.fastad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.homework.fastad.model.CodePos;
import com.homework.fastad.util.AdError;

import ad.flow.AdContext;
import adconfig.AdType;
import adflow.AdFlowBase;

/**
 * The splash ad of the fastad mediation: it loads its ad position through the position's strategy
 * (AdFlowBase.loadAd: the splash adapters of its code positions, client and server bidding) and
 * tells the page's listener how it went; the adapters tell it of the shown ad.
 */
public class SplashView extends AdFlowBase implements SplashAdCallback {

    public final ViewGroup container;
    public final String codePos;
    public SplashAdListener listener;

    public SplashView(Activity activity, ViewGroup container, String codePos, SplashAdListener listener) {
        this(activity, container, codePos, listener, new Page());
    }

    private SplashView(Activity activity, ViewGroup container, String codePos, SplashAdListener listener, Page page) {
        super(activity, page, AdType.SPLASH);
        page.view = this;
        this.container = container;
        this.codePos = codePos;
        this.listener = listener;
    }

    /** Starts the load on the main thread once the page's show has returned, as the ad networks answer. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                loadAd(codePos);
            }
        });
    }

    /** The page is gone: the strategy is released and nothing is reported any more. */
    @Override
    public void destroy() {
        listener = null;
        destroyed = true;
        super.destroy();
    }

    @Override
    public void onAdShow(CodePos codePos) {
        if (listener != null) {
            listener.onAdSucceed(codePos.alraToExtraInfo);
        }
        if (listener != null) {
            listener.onAdExposure();
        }
    }

    @Override
    public void onAdError(CodePos codePos) {
        if (listener != null) {
            listener.onAdRenderFail(AdError.create("9903", "splash render failed " + codePos.codePosId));
        }
    }

    @Override
    public void onAdEvent(CodePos codePos) {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onTimeout(CodePos codePos) {
        onAdDismissed(codePos);
    }

    @Override
    public void onAdDismissed(CodePos codePos) {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void notifyCallback() {
    }

    /** The page side of the flow: the strategy's failure reaches the splash listener. */
    static final class Page implements AdContext {
        SplashView view;

        @Override
        public void onAdLoadFailed(AdError error) {
            if (view.listener != null) {
                view.listener.onAdFailed(error);
            }
        }
    }
}
