package com.dradenor.sdk.player.base.component;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import q.e_2;
import q.m_2;

/**
 *    回调监听
 */
public final class CompositionLoadListener implements m_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LottieAnimationView lottieView;
    public final String imageAssetsFolder;

    public CompositionLoadListener(LottieAnimationView lottieAnimationView, String str) {
        this.lottieView = lottieAnimationView;
        this.imageAssetsFolder = str;
    }

    /**
     * The cast requires obj to be an e_2, and any other type throws ClassCastException. The image
     * folder is set before play, and a repeat count of -1 loops until cancelled.
     */
    @Override
    public final void onResult(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 33191, new Class[]{Object.class}, Void.TYPE).isSupported) {
            e_2 lottieCom = (e_2) obj;
            if (!PatchProxy.proxy(new Object[]{lottieCom}, this, changeQuickRedirect, false, 33190, new Class[]{e_2.class}, Void.TYPE).isSupported) {
                LottieAnimationView lottieAnimationView = this.lottieView;
                lottieAnimationView.setComposition(lottieCom);
                lottieAnimationView.setImageAssetsFolder(this.imageAssetsFolder);
                lottieAnimationView.setRepeatCount(-1);
                lottieAnimationView.playAnimation();
            }
        }
    }
}
