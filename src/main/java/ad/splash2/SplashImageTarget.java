/*
 * Glide target for the splash's main image bitmap. On success it reports load duration with 1,
 * sets the bitmap when an image view exists, and blurs the bitmap into the cover view with a
 * MultiCaseAction of kind 1 as callback. It then binds interaction. On failure it logs when debug
 * is on, tells the render-error listener, and reports duration with 2.
 */
package ad.splash2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alrato.baidu.BDHalfSplashAdapter;
import com.homework.fastad.common.tool.ImageBlurTool;
import com.homework.alrato.util.AdLogger;
import com.dradenor.parent.activity.photograph.MultiCaseAction;

import adconfig.AdType;
import adconfig.DebugConfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class SplashImageTarget extends CustomTarget<Bitmap> {

    public final BaiduHalfSplashView holder;

    public SplashImageTarget(BaiduHalfSplashView holder) {
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        BaiduHalfSplashView splashView = this.holder;
        // Duration is reported first, so it is sent even when there is no image view to fill.
        splashView.reportLoadDuration(AdType.SPLASH, splashView.getMaterialType(), 1);
        ImageView imageView = splashView.getImageView();
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        ImageBlurTool.setBlurredImage(splashView.coverView, bitmap, new MultiCaseAction(splashView, 1));
        // Interaction is bound only here, after a successful load; a failed load never binds it.
        splashView.bindInteraction();
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable drawable) {
        if (DebugConfig.isDebug) {
            AdLogger.log("SplashAd load image error");
        }
        BaiduHalfSplashView splashView = this.holder;
        BDHalfSplashAdapter.RenderErrorListener listener = splashView.getListener();
        if (listener != null) {
            // The message ends with the image URL so the listener can tell which load failed.
            listener.fail(1, "SplashAd load image error " +
                    splashView.getImageUrl());
        }
        // Sent whether or not a listener exists, so every failure still reports its duration.
        splashView.reportLoadDuration(AdType.SPLASH, splashView.getMaterialType(), 2);
    }
}
