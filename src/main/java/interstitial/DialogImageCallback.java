/*
 * Glide target for the YLH half interstitial's picture. A ready drawable is put on the dialog's
 * image view, and the load time is reported as a success. Only then is the dialog shown, so it
 * opens with its picture in place. A failed load tells the dialog's listener, when it has one, of
 * render error 1, and reports the load time as a failure.
 */
package interstitial;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrato.ylh.YlhHalfInterstitialAdapter;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import adconfig.AdType;
import ads.interstitial.dialog.NativeInterstitialDialog;

/**
 * The YLH half interstitial's image material: once it is loaded the dialog shows, a failed load is
 * a failed render.
 */
public final class DialogImageCallback extends CustomTarget<Drawable> {
    public final NativeInterstitialDialog dialog;
    public final ImageView imageView;

    public DialogImageCallback(NativeInterstitialDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        imageView.setImageDrawable(resource);
        // Image material (1), rendered (1).
        dialog.reportLoadDuration(AdType.INTERSTITIAL, 1, 1);
        NativeInterstitialDialog.showDialog(dialog);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        YlhHalfInterstitialAdapter.AdListener listener = dialog.listener;
        if (listener != null) {
            listener.onRenderError(1, "InterstitialAd load image error");
        }
        // Result 2 marks the failed load, against 1 for the rendered one in onResourceReady.
        dialog.reportLoadDuration(AdType.INTERSTITIAL, 1, 2);
    }
}
