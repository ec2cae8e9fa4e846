/*
 * Handles the result of an asynchronous Lottie asset load. When the composition arrives, it is
 * bound to the given view with the image folder set, and it plays on an endless loop. The loop
 * continues until cancelAnimation is called on the view.
 */
package com.dradenor.sdk.player.ui.component;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LottieCompositionListener implements LottieListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    public final String imageFolder;
    
    public final LottieAnimationView lottieView;

    public LottieCompositionListener(LottieAnimationView view, String imageFolder) {
        this.lottieView = view;
        this.imageFolder = imageFolder;
    }
    
    @Override
    public final void onResult(Object obj) {
        // Entry point for the raw LottieListener type. The cast means a result that is not a
        // LottieComposition throws ClassCastException.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 33930, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        onResult((LottieComposition) obj);
    }
    
    final void onResult(LottieComposition result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 33929, new Class[]{LottieComposition.class}, void.class).isSupported) {
            return;
        }
        LottieAnimationView view = this.lottieView;
        view.setComposition(result);
        view.setImageAssetsFolder(imageFolder);
        // INFINITE keeps the animation looping until someone calls cancelAnimation on the view.
        view.setRepeatCount(ValueAnimator.INFINITE);
        view.playAnimation();
    }
}
