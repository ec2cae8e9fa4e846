package app.interstitial;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import adconfig.AdType;
import adconfig.DebugConfig;

import com.homework.alrato.util.AdLogger;

import e7.h;

/**
 * Glide-style target: a successful load renders the image, a failure reports an error to the host.
 */
public final class InterstitialImageTarget extends h {
    public final InterstitialAdHolder adHolder;
    public final ImageView imageView;

    public InterstitialImageTarget(ImageView iv, InterstitialAdHolder adHolder) {
        this.adHolder = adHolder;
        this.imageView = iv;
    }

    @Override
    public final void a(Object resource, f7.d transition) {
        this.imageView.setImageDrawable((Drawable) resource);
        // Render report for image material (second argument 1); the third argument is 1 on success
        // and 2 on failure.
        this.adHolder.reportRender(AdType.INTERSTITIAL, 1, 1);
        InterstitialAdHolder.onRenderSuccess(this.adHolder);
    }

    @Override
    public final void j(Drawable drawable) {
        // Logging is gated so release builds stay quiet.
        if (DebugConfig.isDebug) {
            AdLogger.log("InterstitialAd load image error");
        }
        AdMaterial host = this.adHolder.host;
        if (host != null) {
            // The error goes to the host only when one is attached, but the failed render is
            // always reported.
            host.onError(1, "InterstitialAd load image error");
        }
        this.adHolder.reportRender(AdType.INTERSTITIAL, 1, 2);
    }
}
