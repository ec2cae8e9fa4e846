/*
 * Glide target for a video ad's cover image that reports to its VideoAdHolder. A loaded bitmap is
 * reported first, then set on the cover view and, through ImageUtils, on a second view, and after
 * that the holder is completed. A failed load logs a render failure and reports, without
 * completing.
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

public final class VideoCoverLoadCallback extends CustomTarget<Bitmap> {
    public final VideoAdHolder holder;
    public final ImageView coverImage;
    public final ImageView blurredImage;

    public VideoCoverLoadCallback(VideoAdHolder videoAdHolder, ImageView imageView, ImageView imageView2) {
        this.holder = videoAdHolder;
        this.coverImage = imageView;
        this.blurredImage = imageView2;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable placeholder) {
        AdErrorLogger errorLogger = this.holder.errorLogger;
        if (errorLogger != null) {
            errorLogger.onRenderFail(1, "图片加载失败");
        }
        // The third argument is 2 here and 1 on success, and this path never calls complete.
        this.holder.report(AdType.FLOW, 1, 2);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> dataSource) {
        this.holder.report(AdType.FLOW, 1, 1);
        this.coverImage.setImageBitmap(resource);
        ImageUtils.setBitmap(this.blurredImage, resource);
        // complete comes only after both views have the cover bitmap.
        this.holder.complete();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
