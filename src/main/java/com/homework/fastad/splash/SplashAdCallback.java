package com.homework.fastad.splash;

import com.homework.fastad.model.CodePos;

/**
 * What a splash adapter tells the splash ad that runs it, naming its code position: the ad was
 * shown, failed, was clicked, timed out or was dismissed (closed or skipped); notifyCallback hands
 * a held result on.
 */
public interface SplashAdCallback {
    void onAdShow(CodePos codePos);

    void onAdError(CodePos codePos);

    /** a click on the ad */
    void onAdEvent(CodePos codePos);

    void onTimeout(CodePos codePos);

    void onAdDismissed(CodePos codePos);

    void notifyCallback();
}
