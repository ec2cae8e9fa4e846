/*
 * Takes a loaded Lottie composition and starts it looping on the view, using the image asset
 * folder given at construction; GestureView registers one of these on each asset load it starts.
 */
package com.dradenor.sdk.player.base.component;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 *    回调监听
 */
public final class CompositionLoadListener implements LottieListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are fixed at construction, so one instance serves one view and one image folder.
     */
    public final LottieAnimationView lottieView;
    public final String imageAssetsFolder;

    public CompositionLoadListener(LottieAnimationView lottieAnimationView, String str) {
        this.lottieView = lottieAnimationView;
        this.imageAssetsFolder = str;
    }

    /**
     * The cast requires obj to be a LottieComposition, and any other type throws ClassCastException. The image
     * folder is set before play, and a repeat count of -1 loops until cancelled.
     */
    @Override
    public final void onResult(Object obj) {
        // Robust patch hook: if an installed patch handles this call, its result stands and the
        // body below is skipped.
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 33191, new Class[]{Object.class}, Void.TYPE).isSupported) {
            LottieComposition lottieCom = (LottieComposition) obj;
            // A second patch check, keyed by another id and the typed signature, can take over the
            // step after the cast.
            if (!PatchProxy.proxy(new Object[]{lottieCom}, this, changeQuickRedirect, false, 33190, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                LottieAnimationView lottieAnimationView = this.lottieView;
                lottieAnimationView.setComposition(lottieCom);
                lottieAnimationView.setImageAssetsFolder(this.imageAssetsFolder);
                lottieAnimationView.setRepeatCount(-1);
                lottieAnimationView.playAnimation();
            }
        }
    }
}
