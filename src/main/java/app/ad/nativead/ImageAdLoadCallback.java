/*
 * Receives the result of a Glide bitmap load for an image ad card and passes it to the owning
 * holder. On success it reports, shows the bitmap in the cover view and, through ImageUtils, in a
 * second view, and then completes the holder. On failure it logs a render failure and reports, but
 * never completes.
 */
package app.ad.nativead;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.homework.fastad.common.tool.ImageUtils;
import adconfig.AdType;
import adlog.AdErrorLogger;

public final class ImageAdLoadCallback extends CustomTarget<Bitmap> {
    public final ImageAdHolder holder;
    public final ImageView coverImage;
    public final ImageView blurredImage;

    public ImageAdLoadCallback(ImageAdHolder imageAdHolder, ImageView imageView, ImageView imageView2) {
        this.holder = imageAdHolder;
        this.coverImage = imageView;
        this.blurredImage = imageView2;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable placeholder) {
        AdErrorLogger errorLogger = this.holder.errorLogger;
        if (errorLogger != null) {
            errorLogger.onRenderFail(1, "图片加载失败");
        }
        // Failure is reported with third argument 2 and success with 1, so the holder is left
        // incomplete after a failed load.
        this.holder.report(AdType.FLOW, 1, 2);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> dataSource) {
        this.holder.report(AdType.FLOW, 1, 1);
        this.coverImage.setImageBitmap(resource);
        ImageUtils.setBitmap(this.blurredImage, resource);
        // complete runs last, after both views already hold the bitmap.
        this.holder.complete();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
