/*
 * Minimal Glide target that hands a loaded bitmap to ImageUtils for a single view. Load failures
 * and clears do nothing, and no report is made.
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

public final class SimpleImageLoadCallback extends CustomTarget<Bitmap> {
    public final ImageView imageView;

    public SimpleImageLoadCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * An empty failure handler means a broken image URL leaves the view unchanged, without
     * logging.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> dataSource) {
        ImageUtils.setBitmap(this.imageView, bitmap);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
