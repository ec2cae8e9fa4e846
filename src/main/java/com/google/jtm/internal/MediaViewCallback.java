/*
 * Links a native ad's video events to an interstitial dialog: when the video is ready, it reports
 * the load time and shows the dialog; when the video fails, it tells the dialog's listener about a
 * render error and reports the failure. The two paths differ only in the last code they pass to
 * reportLoadDuration.
 */
package com.google.jtm.internal;

import com.alrato.ylh.YlhHalfInterstitialAdapter;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import adconfig.AdType;
import ads.interstitial.dialog.NativeInterstitialDialog;

/**
 * The YLH half interstitial's video (kind 1): a ready video shows the dialog, a player error is a
 * failed render.
 */
public final class MediaViewCallback implements NativeADMediaListener {
    public final NativeInterstitialDialog dialog;
    public final int kind;

    public MediaViewCallback(NativeInterstitialDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    /**
     * Only the ready and error events act; the other video events are left empty.
     */
    @Override
    public void onVideoInit() {
    }

    @Override
    public void onVideoLoading() {
    }

    @Override
    public void onVideoReady() {
        // Video material (2), rendered (1).
        dialog.reportLoadDuration(AdType.INTERSTITIAL, 2, 1);
        NativeInterstitialDialog.showDialog(dialog);
    }

    @Override
    public void onVideoLoaded(int videoDuration) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoCompleted() {
    }

    @Override
    public void onVideoError(AdError error) {
        YlhHalfInterstitialAdapter.AdListener listener = dialog.listener;
        if (listener != null) {
            // A null error still reports, with the text "null" after the prefix.
            listener.onRenderError(1, "video player error:" + (error != null ? error.getErrorMsg() : null));
        }
        // This runs whether or not a listener is set; the final 2 marks failure, as 1 marks
        // success.
        dialog.reportLoadDuration(AdType.INTERSTITIAL, 2, 2);
    }

    @Override
    public void onVideoClicked() {
    }

    @Override
    public void onVideoStop() {
    }
}
