/*
 * Glide target that puts a loaded interstitial image into its ImageView and reports the render
 * result to the ad holder, passing 1 as the second reportRender argument and 1 or 2 as the third
 * for success or failure.
 */
package app.interstitial;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import adconfig.AdType;
import adconfig.DebugConfig;

import com.homework.alrato.util.AdLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class InterstitialImageTarget extends CustomTarget<Drawable> {
    public final InterstitialAdHolder adHolder;
    public final ImageView imageView;

    public InterstitialImageTarget(ImageView iv, InterstitialAdHolder adHolder) {
        this.adHolder = adHolder;
        this.imageView = iv;
    }

    @Override
    public final void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        this.imageView.setImageDrawable(resource);
        // Only a successful load goes on to onRenderSuccess; the failure path reports but does not
        // call it.
        this.adHolder.reportRender(AdType.INTERSTITIAL, 1, 1);
        InterstitialAdHolder.onRenderSuccess(this.adHolder);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(@Nullable Drawable drawable) {
        if (DebugConfig.isDebug) {
            AdLogger.log("InterstitialAd load image error");
        }
        AdMaterial host = this.adHolder.host;
        if (host != null) {
            // The host is told of the failure before the render report, and a null host skips only
            // this notice.
            host.onError(1, "InterstitialAd load image error");
        }
        this.adHolder.reportRender(AdType.INTERSTITIAL, 1, 2);
    }
}
