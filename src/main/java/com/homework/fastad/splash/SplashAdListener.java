package com.homework.fastad.splash;

import com.homework.alrato.flow.AlraToExtraInfo;
import com.homework.fastad.util.AdError;

/**
 * What a splash view tells the page about its ad: shown, clicked, closed, filled, or failed to
 * load or render.
 */
public interface SplashAdListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClose();

    void onAdSucceed(AlraToExtraInfo info);

    void onAdRenderFail(AdError error);

    void onAdFailed(AdError error);
}
